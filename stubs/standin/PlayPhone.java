// The start command: plays the phone for the app under Robolectric. It starts the game server and
// web server stand-ins unless they already listen, launches the app, and runs the user's actions
// from a script, printing after each step what the screen shows and writing a PNG of it.
// Script lines: start | tap <text> | tap <X%> <Y%> | type <field hint> = <text> | back | home |
// notification <id> | answer <button> | wait <seconds> | # comment. An answer line's press is posted
// before the step above it runs, so it also answers a blocking dialog that step opens; tap <text>
// waits up to 60 s of app time for the text to show (another phone's invitation, say). The app's
// files are kept in target/<play.phone> (default phone-data) between runs, and its pictures go to
// target/<play.phone>-screens.
package standin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w891dp-h411dp-land-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayPhone {
    public static void main(String[] args) throws Exception {
        System.setProperty("play.script", args.length > 0 ? args[0] : "stubs/standin/first-start.txt");
        try {
            if (!listening(4558))
                GameServer.start(4558, Paths.get("stubs/standin/server-data.txt"));
            if (!listening(80))
                WebServer.start(80, Paths.get("stubs/standin/www"));
        } catch (java.net.BindException e) {
            // another phone started it just now: both play against that one
        }
        Result r = new JUnitCore().run(PlayPhone.class);
        r.getFailures().forEach(f -> System.out.println("FAILED: " + f.getMessage() + "\n" + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static final Pattern AT = Pattern.compile("([0-9.]+)% ([0-9.]+)%");

    @Test
    public void play() throws Exception {
        Host host = new Host();
        String phone = System.getProperty("play.phone", "phone-data");
        Path saved = Paths.get("target", phone);
        copy(saved, host.app().getFilesDir().toPath());
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script"))))
            if (!line.trim().isEmpty() && !line.trim().startsWith("#"))
                lines.add(line.trim());
        int step = 0;
        for (String line : lines) {
            step++;
            System.out.println("== step " + step + ": " + line);
            String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
            // a blocking dialog keeps the step that opens it from returning: post its answer first
            if (step < lines.size() && lines.get(step).startsWith("answer "))
                host.answerNext(lines.get(step).substring("answer ".length()).trim());
            Matcher at = AT.matcher(arg);
            switch (line.split(" ")[0]) {
                case "start": host.launch(); break;
                case "tap":
                    if (at.matches())
                        host.tapAt(Double.parseDouble(at.group(1)), Double.parseDouble(at.group(2)));
                    else {
                        if (host.find(arg) == null) { // the user waits to see it
                            host.waitUntil(() -> host.find(arg) != null, 60);
                            host.settle();
                        }
                        host.tap(arg);
                    }
                    break;
                case "type": host.type(arg.substring(0, arg.indexOf('=')).trim(), arg.substring(arg.indexOf('=') + 1).trim()); break;
                case "back": host.back(); break;
                case "home": host.home(); break;
                case "notification": host.openNotification(Integer.parseInt(arg)); break;
                case "answer": host.answer(arg); break;
                case "wait": host.waitSeconds(Double.parseDouble(arg)); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("screen: " + host.screenTexts());
            System.out.println("toasts: " + host.toasts());
            System.out.println("dialog: " + host.dialogText());
            System.out.println("notifications: " + host.notifications());
            File png = new File(String.format("target/%s-screens/%02d.png", phone, step));
            host.picture(png);
            System.out.println("picture: " + png);
        }
        copy(host.app().getFilesDir().toPath(), saved);
    }

    private static void copy(Path from, Path to) throws Exception {
        if (!Files.isDirectory(from))
            return;
        Files.createDirectories(to);
        // Only top-level regular files are carried between runs. Subfolders of the app's files
        // folder are not kept, unlike a phone, which keeps the whole folder.
        try (var files = Files.list(from)) {
            for (Path f : (Iterable<Path>) files::iterator)
                if (Files.isRegularFile(f))
                    Files.copy(f, to.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
