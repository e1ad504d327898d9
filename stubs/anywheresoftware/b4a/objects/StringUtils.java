// Stand-in for the B4A runtime: LoadCSV hands the parsing on to Apache Commons CSV.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class StringUtils {
    /** Every row of the file, the first one too, as a String[]. */
    public List LoadCSV(String dir, String fileName, char separator) throws IOException {
        List rows = new List();
        rows.Initialize();
        try (Reader in = new InputStreamReader(Common.File.OpenInput(dir, fileName).getObject(), StandardCharsets.UTF_8)) {
            for (CSVRecord record : CSVFormat.DEFAULT.builder().setDelimiter(separator).get().parse(in))
                rows.Add(record.values());
        }
        return rows;
    }
}
