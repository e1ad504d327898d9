// Stand-in for the B4A runtime: files in the app's files folder and its assets, and their text readers and writers.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import java.io.*;
import java.nio.charset.StandardCharsets;

public class File {
    private static final String assets = "AssetsDir";

    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().toString();
    }

    public String getDirAssets() {
        return assets;
    }

    /**
     * For the assets dir this checks a real folder named AssetsDir, unlike B4A, whose File.Exists
     * looks in the app's assets.
     */
    public boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(assets) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName)));
        return in;
    }

    public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.stream = new FileOutputStream(new java.io.File(dir, fileName), append);
        return out;
    }

    public boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static class InputStreamWrapper {
        private InputStream stream;

        public InputStream getObject() {
            return stream;
        }

        public void setObject(InputStream stream) {
            this.stream = stream;
        }

        public void Close() throws IOException {
            stream.close();
        }
    }

    public static class OutputStreamWrapper {
        private OutputStream stream;

        public OutputStream getObject() {
            return stream;
        }
    }

    public static class TextReaderWrapper {
        private BufferedReader reader;

        public void Initialize(InputStream in) {
            reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }

        public String ReadLine() throws IOException {
            return reader.readLine();
        }

        public boolean IsInitialized() {
            return reader != null;
        }

        public void Close() throws IOException {
            reader.close();
        }
    }

    public static class TextWriterWrapper {
        private Writer writer;

        public void Initialize(OutputStream out) {
            writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        }

        public void WriteLine(String text) throws IOException {
            writer.write(text + "\n");
        }

        public void Close() throws IOException {
            writer.close();
        }
    }
}
