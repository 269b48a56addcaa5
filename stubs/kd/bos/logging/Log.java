/*
 * Stand-in for the host platform's logger: writes to stderr, filling each {} with the next argument.
 */
package kd.bos.logging;

public class Log {
    private final String name;

    Log(String name) {
        this.name = name;
    }

    /**
     * Both checks are fixed at true here, unlike the platform's logger, which follows its
     * configured level.
     */
    public boolean isInfoEnabled() {
        return true;
    }

    public boolean isDebugEnabled() {
        return true;
    }

    public void info(String message, Object... args) {
        write("INFO", message, args);
    }

    public void debug(String message, Object... args) {
        write("DEBUG", message, args);
    }

    public void warn(String message) {
        write("WARN", message);
    }

    private void write(String level, String message, Object... args) {
        StringBuilder line = new StringBuilder(level).append(' ').append(name).append(" - ");
        int from = 0;
        for (Object arg : args) {
            int at = message.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            line.append(message, from, at).append(arg);
            from = at + 2;
        }
        System.err.println(line.append(message.substring(from)));
    }
}
