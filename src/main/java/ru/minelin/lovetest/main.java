package ru.minelin.lovetest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;

/**
 * The app's start: creates localization and dailyhoroscope and shows one screen built in code, with
 * a button for each language, one for each sign and the text that dailyhoroscope's state gives.
 */
public class main extends Activity {
public static boolean _islogs = true;
public static localization _loc = null;
public static dailyhoroscope _horoscope = null;
public static TextView _text = null;
private BA ba;
private final Handler handler = new Handler(Looper.getMainLooper());
/**
 * Kept in a field so that removeCallbacks in _show cancels exactly this pending re-check.
 */
private final Runnable checkAgain = () -> ba.raiseEvent2(null, false, "show", false);

@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
// Set before activity_create is raised, since localization's start is the first thing that event
// runs.
BA.applicationContext = getApplicationContext();
ba = new BA(null, this, null, "ru.minelin.lovetest.main");
// raiseEvent2 finds subs in the table this fills, so this must come before the first event.
ba.loadHtSubs(getClass());
ba.raiseEvent2(null, false, "activity_create", false);
}
public String  _activity_create() throws Exception{
// Called through the activity_create event; localization must be ready before _start asks for the
// current language.
_loc = new localization();
_loc._initialize(ba);
return _start();
}
/** Starts the horoscope in the current language and builds the screen for it. */
public String  _start() throws Exception{
// Only "en" gives English; every other language code takes the Russian sign names below.
boolean _isen = _loc._getcurrentlanguage().equals("en");
_horoscope = new dailyhoroscope();
_horoscope._initialize(ba, _isen);
LinearLayout _layout = new LinearLayout(this);
_layout.setOrientation(LinearLayout.VERTICAL);
for (int i = 0; i < _loc._getalllanguages().getSize(); i++) {
// The label, a language code, is also the tag that language_click reads.
_button(_layout, _loc._getalllanguages().Get(i), "language_click");
}
String[] _names = _isen ? _horoscope._rss._signnamesen : _horoscope._rss._signnamesru;
for (int i = 0; i < _names.length; i++) {
// The index replaces the label tag set in _button; sign_click casts it to Integer, so it must stay
// an int.
_button(_layout, _names[i], "sign_click").setTag(i);
}
_text = new TextView(this);
_layout.addView(_text);
ScrollView _scroll = new ScrollView(this);
_scroll.addView(_layout);
setContentView(_scroll);
return _show();
}
/**
 * Adds a button that raises the sub named by _sub, with the button as sender.
 */
private Button _button(LinearLayout _layout, Object _label, String _sub) {
Button _b = new Button(this);
_b.setText(String.valueOf(_label));
_b.setTag(_label);
_b.setOnClickListener(v -> ba.raiseEvent2(v, false, _sub, false));
_layout.addView(_b);
return _b;
}
public String  _language_click() throws Exception{
// Rebuilds the whole screen and a new dailyhoroscope in the new language.
_loc._changelanguage((String) ((Button) BA.senderHolder.get()).getTag());
return _start();
}
public String  _sign_click() throws Exception{
_horoscope._savesign((Integer) ((Button) BA.senderHolder.get()).getTag());
return _show();
}
/** Shows the text for dailyhoroscope's state and, while the feed loads, checks again on the main looper. */
public String  _show() throws Exception{
// Several calls in a row, such as a sign tapped while loading, leave at most one re-check queued.
handler.removeCallbacks(checkAgain);
_horoscope._checkload();
// Reset to 20 before measuring, so k below is always taken at size 20.
_text.setTextSize(20);
if (!_horoscope._state.equals(_horoscope._state_load)) {
// The states NO_SIGN and NO_LOAD are keys of localization.csv.
_text.setText(_loc._get(_horoscope._state));
// Only NO_LOAD polls again, every 500 ms; other states stop here.
if (_horoscope._state.equals(_horoscope._state_no_load)) handler.postDelayed(checkAgain, 500);
return "";
}
// A line holds 386/(61*k) characters, so k is taken from the screen's width in average characters of the text.
String _horo = _horoscope._gethoroscope();
// Example: 10 px per character on 1080 px gives k = 3860/65880 ≈ 0.0586, so 386/(61*k) ≈ 108
// characters a line. An empty horoscope gives NaN.
double _k = 386 * _text.getPaint().measureText(_horo) / _horo.length() / (61.0 * getResources().getDisplayMetrics().widthPixels);
String _lines = TextUtils.join("\n", _horoscope._gethoroscopebystrings(_k).getObject());
// Lines were cut for size 20, so the smaller size 16 still fits them.
if (_horoscope._isbigtext) _text.setTextSize(16);
_text.setText(_lines);
return "";
}
}
