/*
 * Stand-in for libsu's Shell (com.topjohnwu.superuser), which no registry here serves: a non-root shell
 * that really runs each job's commands through `sh -c` on this machine. Only the members the app calls.
 */
package com.topjohnwu.superuser;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Shell implements Closeable {
    @Override
    public abstract void close();

    public static final int FLAG_NON_ROOT_SHELL = 1;
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Shell mainShell;

    public abstract boolean isAlive();

    public abstract Job newJob();

    /** The shared shell, built anew when the last one was closed. */
    public static synchronized Shell getShell() {
        if (mainShell == null || !mainShell.isAlive()) {
            mainShell = Builder.create().setFlags(FLAG_NON_ROOT_SHELL).build();
        }
        return mainShell;
    }

    /** A job of the shared shell. */
    public static Job cmd(String... commands) {
        return getShell().newJob().add(commands);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public static final class Result {
        private final List<String> out;
        private final int code;

        Result(List<String> out, int code) {
            this.out = out;
            this.code = code;
        }

        public List<String> getOut() {
            return out;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }

    /** Only non-root shells exist here; the flags and the timeout are kept as given. */
    public static final class Builder {
        private int flags;
        private long timeout = 20;

        public static Builder create() {
            return new Builder();
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Shell build() {
            return new ProcessShell();
        }
    }

    /** Commands run together in one `sh -c`; stdout lines go to the output list as they come. */
    public static final class Job {
        private final ProcessShell shell;
        private final List<String> commands = new ArrayList<>();
        private List<String> output;

        Job(ProcessShell shell) {
            this.shell = shell;
        }

        public Job add(String... commands) {
            this.commands.addAll(Arrays.asList(commands));
            return this;
        }

        public Job to(List<String> output) {
            this.output = output;
            return this;
        }

        public Result exec() {
            List<String> out = output != null ? output : new ArrayList<>();
            if (!shell.isAlive()) {
                return new Result(out, 1);
            }
            try {
                Process process = new ProcessBuilder("sh", "-c", String.join("\n", commands)).start();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        out.add(line);
                    }
                }
                return new Result(out, process.waitFor());
            } catch (IOException e) {
                return new Result(out, 1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return new Result(out, 1);
            }
        }

        /** Runs on EXECUTOR; the callback, when given, gets the result on the main thread. */
        public void submit(ResultCallback callback) {
            EXECUTOR.execute(() -> {
                Result result = exec();
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
                }
            });
        }
    }

    private static final class ProcessShell extends Shell {
        private volatile boolean alive = true;

        @Override
        public boolean isAlive() {
            return alive;
        }

        @Override
        public Job newJob() {
            return new Job(this);
        }

        @Override
        public void close() {
            alive = false;
        }
    }
}
