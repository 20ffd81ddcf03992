/*
 * Runs MainActivity under Robolectric and drives it from standard input, one command a line. Each
 * command names a public static method of MainActivity, and the words after the name become its
 * arguments. The session test reads lines until input ends, prints each result or error, and calls
 * TestHost.settle after every line so that work the call queued finishes before the next one. When
 * input ends, the activity is paused, stopped and destroyed, and the exit code shows whether the
 * session test passed.
 */
package com.welsatec;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: MainActivity under Robolectric, with the game's bridge calls read from standard
 * input, one a line ("ShowBanner main Top"; key=value words make a Map; "" is an empty word).
 */
public class Console {

    public static void main(String[] args) {
        // Only an exception that escapes run, such as an IOException or a failure in TestHost,
        // fails the test and gives exit code 1; errors in single commands are printed and the loop
        // goes on.
        boolean ok = JUnitCore.runClasses(Session.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    /**
     * The Robolectric runner gives this test the Android environment that MainActivity needs;
     * runClasses can only instantiate it because it is a public static nested class.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        @Test
        public void run() throws Exception {
            // Sends android.util.Log output to the console, so the app's log lines appear between
            // the echoed commands.
            ShadowLog.stream = System.out;
            ActivityController<MainActivity> controller = TestHost.launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                // A blank line trims to "" and splits to one empty word, so the check below skips
                // it along with lines that start with #.
                String[] words = line.trim().split("\\s+");
                if (words[0].isEmpty() || words[0].startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                // IllegalArgumentException comes from call, convert or map, or from Method.invoke
                // when an argument does not fit; InvocationTargetException wraps what the bridge
                // method itself threw, so its cause is printed. Both leave the loop running.
                try {
                    // A bare name passes an empty array, which matches only methods with no
                    // parameters or a lone Map parameter.
                    Object result = call(words[0], Arrays.copyOfRange(words, 1, words.length));
                    if (result != null) {
                        System.out.println("= " + result);
                    }
                } catch (IllegalArgumentException e) {
                    System.out.println("error: " + e.getMessage());
                } catch (InvocationTargetException e) {
                    System.out.println("error: " + e.getCause());
                }
                // Runs even after an error, so work queued by a partly run call cannot leak into
                // the next command.
                TestHost.settle();
            }
            controller.pause().stop().destroy();
            TestHost.settle();
        }

        /**
         * The first static method from getMethods whose name and word count fit is used, and
         * getMethods has no fixed order, so overloads with the same count are ambiguous. Example:
         * "Track level a=1 b=2" against a method taking (String, Map) needs at least 1 word, gets
         * "level" and the map {a=1, b=2}.
         */
        private static Object call(String name, String[] words) throws Exception {
            for (Method method : MainActivity.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // Only a Map in the last position counts; it takes all remaining words, possibly
                // none, which gives an empty map.
                boolean map = types.length > 0 && types[types.length - 1] == Map.class;
                if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())
                        || (map ? words.length < types.length - 1 : words.length != types.length)) {
                    continue;
                }
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i] == Map.class ? map(Arrays.copyOfRange(words, i, words.length))
                            : convert(words[i], types[i]);
                }
                Object result = method.invoke(null, values);
                // A void method gives null, so nothing is printed; otherwise String.valueOf turns
                // a null return into "null".
                return method.getReturnType() == void.class ? null : String.valueOf(result);
            }
            throw new IllegalArgumentException("no bridge call " + name + " taking " + words.length + " words");
        }

        private static Object convert(String word, Class<?> type) {
            // Splitting on whitespace never gives an empty word, so the literal "" stands for one;
            // inside key=value words it is not converted.
            String value = word.equals("\"\"") ? "" : word;
            try {
                if (type == int.class) return Integer.parseInt(value);
                if (type == float.class) return Float.parseFloat(value);
                // parseBoolean never throws: "true" in any case gives true, anything else false.
                if (type == boolean.class) return Boolean.parseBoolean(value);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("not a " + type + ": " + word);
            }
            // String and any other parameter type get the word unchanged; a type that is neither a
            // String nor one of the three primitives makes invoke throw IllegalArgumentException.
            return value;
        }

        private static Map<String, String> map(String[] words) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String word : words) {
                int eq = word.indexOf('=');
                if (eq < 0) {
                    throw new IllegalArgumentException("not key=value: " + word);
                }
                // Splits at the first '=', so "a=b=c" gives key a with value b=c; a repeated key
                // keeps its first position and the last value.
                map.put(word.substring(0, eq), word.substring(eq + 1));
            }
            return map;
        }
    }
}
