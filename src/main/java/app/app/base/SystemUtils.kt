package app.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.topjohnwu.superuser.Shell
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.Objects

class SystemUtils {

    /** Creates a new shell with flags 1 and a timeout of 10. */
    fun createDefaultShell(): Shell {
        val shell = Shell.Builder.create().run {
            setTimeout(10L)
            setFlags(Shell.FLAG_NON_ROOT_SHELL)

            return@run build()
        }

        return shell
    }

    /** Runs shell command and returns its trimmed output, creating a new shell if the given one isn't alive */
    fun runShellCommand(command: String, shell: Shell?): String {
        val output = ArrayList<String>()
        val shellCheck = (shell != null && shell.isAlive)
        var tempSh = shell

        // When the caller's shell is missing or dead, a fresh default shell is used, but it is
        // never handed back, so each such call starts another shell.
        if (!shellCheck || tempSh == null) {
            Log.d("nsishell", "shell not alive")
            tempSh = createDefaultShell()
        }

        tempSh.newJob().add(command).to(output).exec()

        val sb = StringBuilder()
        for (line in output) {
            sb.append(line)
            sb.append("\n")
        }

        // Trimming with it <= ' ' removes every control character and space at both ends,
        // including the trailing newline appended after the last line.
        return sb.toString().trim { it <= ' ' }
    }

    /**
     * Creates the directory if it's missing, makes it readable and executable for everyone
     * and writable for the owner only
     * @param dir Directory
     */
    fun makeDirAccessible(dir: File) {
        if (!dir.exists())
            dir.mkdir()

        // With ownerOnly false, read and execute are granted to everyone, while write is kept to
        // the owner; execute on a directory lets others enter it.
        dir.setReadable(true, false)
        dir.setWritable(true, true)
        dir.setExecutable(true, false)
    }

    /** Deletes a file, or a directory with all of its contents */
    fun deleteRecursively(path: String) {
        val pathFile = File(path)
        if (!pathFile.exists()) {
            return
        }
        if (pathFile.isDirectory) {
            // listFiles() returns null when the directory can't be read, so iterating over it can
            // throw here.
            for (childPathName in pathFile.listFiles()) {
                deleteRecursively(childPathName.absolutePath)
            }
        }
        // Children are deleted first because delete() fails on a non-empty directory; its false
        // result is ignored.
        pathFile.delete()
    }

    /** Hides keyboard */
    fun hideKeyboard(activity: Activity, view: View) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
    }

    /**
     * Check if process is currently running.
     * Returns true as well when the running processes can't be listed
     */
    fun isProcessRunning(context: Context, processName: String): Boolean {
        return try {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processes = manager.runningAppProcesses
            if (processes != null) {
                for (process in processes) {
                    Log.d("nsi_process", process.processName)
                    if (processName == process.processName) {
                        return true
                    }
                }
                return false
            }
            // A null process list counts as running, so callers such as startServiceIfNotRunning
            // skip starting the service when the list is unavailable.
            true
        } catch (e: RemoteException) {
            true
        }
    }

    fun isPortrait(context: Context): Boolean {
        val winMan = context
            .getSystemService(Context.WINDOW_SERVICE).apply {
                Objects.requireNonNull(this)
            }
        val display = (winMan as WindowManager).defaultDisplay
        return when (display.rotation) {
            Surface.ROTATION_0 -> true
            Surface.ROTATION_90 -> false
            Surface.ROTATION_180 -> true
            Surface.ROTATION_270 -> false
            else -> true
        }
    }

    /**
     * Check if any display is on (or in an unknown state) and returns true, or else returns false
     */
    fun isAnyDisplayOn(context: Context): Boolean {
        val dm = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = dm.displays
        var anyDisplayOn = false
        for (display in displays) {
            // STATE_UNKNOWN is treated as on, so a display whose state can't be told still counts
            // as on.
            if (display.state == Display.STATE_ON || display.state == Display.STATE_UNKNOWN) {
                anyDisplayOn = true
                break
            }
        }
        return anyDisplayOn
    }

    /**
     * Return List of all files, without directories, in specified directory
     */
    fun listRegularFiles(rootDirectory: String): List<File> =
            File(rootDirectory).listFiles()?.filter {
                // An unreadable or missing directory makes listFiles() return null, which gives an
                // empty list instead.
                it != null && !it.isDirectory
            } ?: mutableListOf()


    /**
     * Parse String to Float
     * @param integerToParse String to parse
     * @return Float
     */
    fun parseTrimmedFloat(integerToParse: String): Float {
        return try {
            // Blank or whitespace-only input yields 0f, and unparseable input also yields 0f, so
            // zero can't be told apart from a failed parse.
            if (integerToParse.trim { it <= ' ' } == "") 0f else integerToParse.trim { it <= ' ' }.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0f
        }
    }

    /**
     * Parse String to Integer
     * @param integerToParse String to parse
     * @return Integer
     */
    fun parseTrimmedInt(integerToParse: String, defValue: Int): Int {
        return try {
            // Both blank input and text outside the Int range, for example "3000000000", return
            // defValue.
            if (integerToParse.trim { it <= ' ' } == "") defValue else integerToParse.trim { it <= ' ' }.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            defValue
        }
    }

    /**
     * Parse String to Long
     * @param integerToParse String to parse
     * @return Long
     */
    fun parseTrimmedLong(integerToParse: String): Long {
        return try {
            // Blank or unparseable input returns 0L.
            if (integerToParse.trim { it <= ' ' } == "") 0L else integerToParse.trim { it <= ' ' }.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * Check if string is empty after trimming.
     * If it is return defaultValue, if it's not return stringToParse
     * @param stringToParse String to check
     * @param defaultValue Default return value
     * @return String
     */
    fun trimOrDefault(stringToParse: String, defaultValue: String): String {
        // Only the emptiness check uses the trimmed text; a non-blank input is returned with its
        // surrounding whitespace kept.
        return if (stringToParse.trim { it <= ' ' } == "") defaultValue else stringToParse
    }

    /**
     * Read file and return content as a String trimmed
     * @param fileToRead Full path of file to read
     * @return String
     */
    fun readFileTrimmed(fileToRead: String): String {
        val fileContent = StringBuilder()
        val file = File(fileToRead)
        try {
            if (file.exists()) {
                BufferedReader(FileReader(file)).use { br ->
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        fileContent.append(line)
                        fileContent.append('\n')
                    }
                }
            } else {
                // A missing file or a read error both give an empty string, the same as an empty
                // file.
                fileContent.append("")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            fileContent.append("")
        }
        return fileContent.toString().trim { it <= ' ' }
    }

    /**
     * Read line x from file and return it's content trimmed
     * @param fileToRead  Full path of file to read
     * @param lineToRead Line number to read, starting at 1, or -1 to read all lines
     * @return String
     */
    fun readFileLine(fileToRead: String, lineToRead: Int): String {
        val fileContent = StringBuilder()
        val file = File(fileToRead)
        try {
            if (file.exists()) {
                var count = 0
                BufferedReader(FileReader(file)).use { br ->
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        // count is 1-based, so lineToRead 1 picks the first line; 0 or a value
                        // past the last line returns an empty string.
                        count++
                        if (count == lineToRead) {
                            fileContent.append(line)
                        } else if (lineToRead == -1) {
                            fileContent.append(line)
                            fileContent.append('\n')
                        }
                    }
                }
            } else {
                fileContent.append("")
            }
        } catch (e: IOException) {
            e.printStackTrace()
            fileContent.append("")
        }
        return fileContent.toString().trim { it <= ' ' }
    }

    /**
     * Check if the background net stats service process is running. If not starts the given service
     * @param context Context
     * @param serviceClass Service to start
     */
    fun startServiceIfNotRunning(context: Context, serviceClass: Class<*>) {
        if (!isProcessRunning(context, "com.ralrario.netspeedindicator:background_net_stats_service")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O onward a background app must start the service as a foreground
                // service, and that service then has to call startForeground soon after starting.
                context.startForegroundService(Intent(context, serviceClass))
            } else {
                context.startService(Intent(context, serviceClass))
            }
        }
    }

    /**
     * Writes content to specified file
     * @param fileToWrite Full path of file to write content to
     * @param contentToWrite Content to write to file
     */
    fun writeFile(fileToWrite: String, contentToWrite: String) {
        val file = File(fileToWrite)
        if (!file.exists()) {
            try {
                // A failure here is only logged; FileWriter below still tries to create the file
                // and reports its own IOException.
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        try {
            // FileWriter truncates any existing content, and trimIndent removes the first and last
            // blank lines of the template, so contentToWrite is written with no added newline.
            BufferedWriter(FileWriter(fileToWrite)).use { writer ->
                writer.write("""
    $contentToWrite
    
    """.trimIndent())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
