import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class TestFormattedWriterTest {

    @Test
    public void mainPrintsTheSampleAddressWrappedAt56() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            TestFormattedWriter.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        assertEquals("Calle ejemplo 456 int 7 colonia centro entre roble y\n"
                + "pino C.P. 00000 ciudad ejemplo ciudad ejemplo estado\n"
                + "ejemplo PAIS\n", out.toString());
    }

    @Test
    public void justifyBreaksAtSpacesAndCutsLongWords() {
        // A space at the limit: cut there, and the next line loses its leading spaces
        assertEquals("abcd\nefg\n", TestFormattedWriter.Justify("abcd efg", 4).toString());
        // A word running past the limit moves whole to the next line, even one ending just after it
        assertEquals("ab\ncdef\n", TestFormattedWriter.Justify("ab cdef", 4).toString());
        assertEquals("abcd\nef gh\n", TestFormattedWriter.Justify("abcd ef gh", 6).toString());
        // No space to break at: the word is cut at the limit
        assertEquals("abc\ndef\ngh\n", TestFormattedWriter.Justify("abcdefgh", 3).toString());
        // Four lines where ceil(11 / 4) is 3: nothing is dropped
        assertEquals("aa\nbb\ncc\ndd\n", TestFormattedWriter.Justify("aa bb cc dd", 4).toString());
    }
}
