/*
 * Stores session events as one text file each and keeps the number of finished event files per
 * session within a limit taken from the settings object. persistEvent encodes an event and writes
 * it to a file that the file store gives for the session. The file name comes from an atomic
 * per-instance counter. It then lists that session's finished event files, sorts them by their
 * numbered prefix and deletes the lowest-numbered ones beyond the limit. readFile and writeFile
 * are UTF-8 helpers. listSessionIds returns entry names in descending order, and listAllFiles
 * merges several file groups into one ordered list.
 */
package crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import k7.a0_2;

import crashlytics.f_2;

/**
 * session事件文件的持久化
 */
public final class EventStore {

    /**
     * 事件序号计数器
     */
    @NonNull final public AtomicInteger eventCounter = new AtomicInteger(0);
    /**
     * 文件架
     */
    @NonNull final public f_2 fileStore;
    /**
     * 设置
     */
    @NonNull final public p7.f_2 settings;

    /**
     * 转换器
     */
    @NonNull final public static l7.c_2 transformer = new l7.c_2();
    /**
     * utf-8
     */
    @NonNull final public static java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");
    @NonNull final public static ReverseNameComparator reverseNameComparator = ReverseNameComparator.INSTANCE;
    /**
     * 文件名前缀长度
     */
    final public static int SESSION_ID_LENGTH = 15;
    /**
     * 事件文件过滤器
     */
    @NonNull final public static EventFileFilter eventFileFilter = EventFileFilter.INSTANCE;

    /**
     * 列数session id集
     *
     * @return session id集
     */
    @NonNull public final SortedSet<String> listSessionIds() {
        // 文件架
        final f_2 fileStore = this.fileStore;
        // 列数文件列表
        final String[] files = fileStore.c.list();
        // 转list
        final List<String> absoluteFilePathSet = f_2.j(files);
        // 转sorted set -> 颠倒
        final TreeSet<String> sortedAbsoluteFilePathSet = new TreeSet<>(absoluteFilePathSet);
        // descendingSet is a reversed view of the TreeSet: names a, c, b come out as c, b, a, and
        // duplicate names collapse into one.
        final SortedSet<String> descendingSortedAbsoluteFilePathSet = sortedAbsoluteFilePathSet.descendingSet();
        return descendingSortedAbsoluteFilePathSet;
    }
    /**
     * 保留事件
     */
    public final void persistEvent(@NonNull final a0_2.e.d_2 event, @NonNull final String sessionId, final boolean exemptFromTrim) {
        // 有限事件file个数
        final int limitedEventFileCount = ((p7.d_2) settings).b().a.a;
        // event to json string
        final u7.d_2 encoder = l7.c_2.a;
        final StringWriter writer = new StringWriter();
        try {
            // If encoding throws IOException the error is ignored, and whatever text reached the
            // writer, possibly none, is still written to the file below.
            encoder.a(event, writer);
        } catch (IOException e) {
            // 忽略编码错误
        }
        final String json = writer.toString();
        // 序列数 -> 生成事件name排版
        final int eventSerialNumber = eventCounter.getAndIncrement();
        // %010d zero-pads to ten digits, so names sort by number as plain strings. Serial 7 gives
        // "0000000007", and "event" plus ten digits is exactly SESSION_ID_LENGTH (15) characters.
        final String fileNameFormat = String.format(java.util.Locale.US, "%010d", eventSerialNumber);
        // A trailing "_" makes FinishedEventFilter skip the file, so files persisted with
        // exemptFromTrim are never counted or deleted by the trimming below.
        final String eventHasNotCompletelyOccurredSign = exemptFromTrim ? "_" : "";
        final String clippedFileName = "event" + fileNameFormat + eventHasNotCompletelyOccurredSign;

        try {
            // 写文件
            final java.io.File file = fileStore.g(sessionId, clippedFileName);
            // A write failure is only logged; the trimming below still runs.
            writeFile(file, json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }

        // 获取session目录中经 FinishedEventFilter 过滤的file列表
        final f_2 fileStore = this.fileStore;
        final FinishedEventFilter finishedEventFilter = FinishedEventFilter.INSTANCE;
        final File directory = fileStore.f(sessionId);
        final File[] finishedEventFiles = directory.listFiles(finishedEventFilter);
        final List<File> absoluteFilePathList = f_2.j(finishedEventFiles);
        // sort
        SessionPrefixComparator comparator = SessionPrefixComparator.INSTANCE;
        // Sorting by the 15-character prefix orders files by serial number, lowest first, so the
        // loop removes the lowest numbers.
        Collections.sort(absoluteFilePathList, comparator);
        // 超出上限时从最前面开始删除
        int absoluteFilePathListSize = absoluteFilePathList.size();
        // Deletes from the front until at most the limit remain: with a limit of 3 and 5 finished
        // files, the first two are deleted and the loop stops.
        for (final java.io.File readyFile : absoluteFilePathList) {
            if (absoluteFilePathListSize <= limitedEventFileCount) {
                break;
            }
            f_2.i(readyFile);
            absoluteFilePathListSize--;
        }

    }

    public EventStore(
        @NonNull final f_2 fileStore,
        @NonNull final p7.f_2 settings
    ) {
        this.fileStore = fileStore;
        this.settings = settings;
    }

    /**
     * @param file 文件
     * @return content
     */
    @NonNull public static String readFile(@NonNull final java.io.File file) throws IOException {

        // Reads 8192-byte chunks into memory until read reports no more bytes, then decodes
        // everything at once as UTF-8, so a multi-byte character split across chunks stays intact.
        final byte[] buffer = new byte[8192];
        final java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();

        try (final java.io.FileInputStream fin = new java.io.FileInputStream(file)) {

            while (true) {
                // read
                final int len = fin.read(buffer);
                // end
                if (len <= 0) {
                    break;
                }
                // write to bos
                bos.write(buffer, 0, len);
            }

        } catch (Exception e) {
            throw e;
        }

        {
            // bytes to content
            final byte[] bytes = bos.toByteArray();
            final String contentPlaceholderText = new String(bytes, UTF8);
            return contentPlaceholderText;
        }
    }
    /**
     * @param file 文件
     * @param text content
     * @throws IOException
     */
    public static void writeFile(@NonNull final java.io.File file, @NonNull final String text) throws IOException {
        // FileOutputStream truncates an existing file, so the text replaces earlier content;
        // closing at the end of the block flushes the writer, even when the write fails.
        try (final java.io.OutputStreamWriter writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(file), UTF8)) {
            writer.write(text);
        }
    }
    /**
     * 删除文件们
     */
    public final void deleteFiles(@NonNull final List<File> fileList) {
        for (final File file : fileList) {
            // The result of delete is ignored, so a file that cannot be removed is skipped without
            // notice.
            file.delete();
        }
    }
    /**
     * 列数所有文件
     */
    public final List<File> listAllFiles() {

        // 文件列表
        final List<File> fileList = new ArrayList<>();

        final Collection<File> activeFileCollection = fileStore.d();
        fileList.addAll(activeFileCollection);
        final Collection<File> sendFileCollection = fileStore.c();
        fileList.addAll(sendFileCollection);
        // sort
        final ReverseNameComparator reverseNameComparator = this.reverseNameComparator;
        // The first two groups are merged and sorted together by descending name.
        Collections.sort(fileList, reverseNameComparator);

        final List<File> sessionFileList = fileStore.e();
        // The third group is sorted separately and appended, so it always follows the other two
        // whatever the names; the returned list is sorted in place.
        Collections.sort(sessionFileList, reverseNameComparator);
        fileList.addAll(sessionFileList);

        return fileList;
    }
}
