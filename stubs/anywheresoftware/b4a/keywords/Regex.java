// Stand-in for the B4A runtime's Regex keyword, written from the app's call sites: static Split and
// Matcher over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    /** Splits text around the pattern; "" gives one empty entry, trailing empty entries are dropped. */
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text);
    }

    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    /** Holds a java.util.regex.Matcher. */
    public static class MatcherWrapper {
        java.util.regex.Matcher matcher;

        public boolean Find() {
            return matcher.find();
        }

        public String Match() {
            return matcher.group();
        }

        public java.util.regex.Matcher getObject() {
            return matcher;
        }
    }
}
