import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in for the browser's Java plug-in that hosts Tickets: it reads the applet parameters from
 * the UTF-8 properties file named first on the command line, hands them to a new Tickets and calls
 * init(), which prints and asks whether the ticket printed.
 */
public class TicketsExample {

    public static void main(String[] args) throws Exception {
        Properties params = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            params.load(in);
        }
        Tickets applet = new Tickets();
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return params.getProperty(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        applet.init();
        System.exit(0);
    }
}
