// Stand-in for B4A's HttpUtils2 HttpJob, compiled into the app's package: downloads a link off the main thread,
// then raises JobDone with the job on its target on the main thread.
package ru.minelin.lovetest;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.net.URL;

public class httpjob {
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _jobname = "";
    public boolean _success = false;
    public Object _target = null;
    private byte[] _body = null;

    public String _initialize(BA _ba, String _name, Object _target) {
        _jobname = _name;
        this._target = _target;
        return "";
    }

    public String _download(String _link) {
        new Thread(() -> {
            try (InputStream in = new URL(_link).openStream()) {
                _body = in.readAllBytes();
                _success = true;
            } catch (Exception e) {
                // No ErrorMessage is kept here, unlike HttpJob, which sets it when a download
                // fails.
                _success = false;
                __c.LogImpl("httpjob", _jobname + ": " + e, __c.Colors.Red);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    ((BA.SubDelegator) _target).callSub("JOBDONE", this, new Object[] {this});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }).start();
        return "";
    }

    public String _getstring2(String _encoding) throws Exception {
        return new String(_body, _encoding);
    }
}
