/*
 * Scans shared external storage for leftover app files described by rule lines read from an asset,
 * and reports each hit through a ScanListener. The constructor opens the asset through
 * CipherStreams and wraps it in a JunkScanState subclass. In that subclass, readNext pulls one
 * line, parseLine turns the line into a batch of AppJunkInfo entries for paths that exist, and
 * deliver hands each batch to the listener and recycles the list. parseLine maps a null line to a
 * null result, and deliver treats that null as the end of the scan. Rule paths containing
 * PATH_PREFIX are expanded by collectFiles. Lines depend on one another, because empty name
 * columns inherit the values stored from earlier lines.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JunkScanner2 {
    /**
     * Runs the read, parse and deliver steps; the anonymous subclass built in the constructor
     * holds the asset reader and a pool of result lists.
     */
    public final JunkScanState<String, List<AppJunkInfo>> lineLoader;

    public static final String ROOT_DIR;
    /**
     * When this marker appears in a rule path, the path holds pattern segments that collectFiles
     * expands, instead of naming a single file.
     */
    public static final String PATH_PREFIX;

    static {
        ROOT_DIR = StringDecoder.decode(new byte[]{}, new byte[]{});
        PATH_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Regular expression that separates the columns of a rule line; parseLine splits the line at
     * each match.
     */
    public static final String LINE_PATTERN;

    static {
        LINE_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Receives scan output: onJunkFound once per matched existing file, and onError(null) once
     * when a null batch reaches deliver.
     */
    public interface ScanListener {
        void onJunkFound(AppJunkInfo junk);

        void onError(CleanError error);
    }

    public final String assetName;
    public final ScanListener listener;
    public final Context context;
    /**
     * Only readNext reads this flag; once it is true, the next read returns null, which ends the
     * scan the same way end of input does.
     */
    public boolean cancelled;
    /**
     * Shared empty list returned for lines that produce nothing; deliver recognizes it by
     * identity, so it is never reported, cleared or pooled.
     */
    public final List<AppJunkInfo> noResults;
    /**
     * Per-thread scratch list that parseLine reuses for each line's hits; the hits are copied out
     * before returning, so clearing it on the next line loses nothing.
     */
    public final ThreadLocal<List<AppJunkInfo>> threadResults = new ThreadLocal<>();
    /**
     * Per-thread scratch list that collectFiles fills with the expanded paths of one pattern rule.
     */
    public final ThreadLocal<List<String>> threadPaths = new ThreadLocal<>();

    /**
     * Column values from the latest line that supplied them; a later line with an empty column
     * inherits these. They start empty, so an empty name column on the first line leaves that
     * entry incomplete, and the entry is dropped.
     */
    public String lastAppName = "";
    public String lastPackage = "";
    public String lastCategory = "";


    /**
     * Both arguments are null-checked before use. The asset is opened here, so a missing or
     * unreadable asset makes construction fail, and the original exception is rethrown through
     * sneakyThrow.
     */
    public JunkScanner2(String assetName, ScanListener listener) {
        Preconditions.checkNotNullParameter(assetName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.assetName = assetName;
        this.listener = listener;
        Context context = CleanApplication.appContext;
        Preconditions.checkExpressionValueIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.noResults = new ArrayList<>(0);
        try {
            this.lineLoader = new JunkScanState(12) {
                // The asset stream passes through CipherStreams.decryptStream before it is read as
                // text, one rule per line.
                private final BufferedReader reader = new BufferedReader(
                        new InputStreamReader(
                                CipherStreams.decryptStream(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        JunkScanner2.this.context.getAssets().open(JunkScanner2.this.assetName))
                        )
                );
                // Pool of emptied result lists that deliver hands back and parseLine reuses, so a
                // list is not allocated for every line; both sides synchronize on the queue
                // itself.
                private final Queue<List<AppJunkInfo>> spareLists = new LinkedList<List<AppJunkInfo>>();

                // Splits one rule line into columns and collects the existing files it points to.
                @Override
                public Object parseLine(Object o) {
                    String line = (String) o;
                    // Stays null only when the line is null, and that null result tells deliver
                    // the input has ended.
                    List<AppJunkInfo> result = null;
                    if (line != null) {
                        JunkScanner2 scanner = JunkScanner2.this;
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        List<AppJunkInfo> found = null;
                        // Any break out of this block leaves found null, and found is then mapped
                        // to noResults below.
                        collect:
                        {
                            if (!TextUtils.isEmpty(line)) {
                                Pattern pattern = Pattern.compile(LINE_PATTERN);
                                Matcher matcher = pattern.matcher(line);
                                List<String> columns;
                                // With n separator matches, the loop adds the text before each
                                // match and then one trailing piece, giving n+1 columns; four
                                // matches give five columns, the minimum needed below. Adjacent
                                // separators produce empty columns.
                                if (!matcher.find()) {
                                    columns = DimenUtils.wrapSingle(line.toString());
                                } else {
                                    ArrayList<String> parts = new ArrayList<>(10);
                                    int start = 0;
                                    do {
                                        parts.add(line.subSequence(start, matcher.start()).toString());
                                        start = matcher.end();
                                    } while (matcher.find());
                                    parts.add(line.subSequence(start, line.length()).toString());
                                    columns = parts;
                                }

                                // Lines with fewer than five columns are skipped. By index the
                                // columns are: 0 app name, 1 package, 2 relative path, 3 name, 4
                                // directory flag.
                                if (columns.size() >= 5) {
                                    String relativePath = StringUtils.trim(columns.get(2)).toString();
                                    if (!TextUtils.isEmpty(relativePath)) {
                                        boolean directory;
                                        try {
                                            // Only the integer 1 marks a directory, while 0 or 2
                                            // give false; a non-numeric value, such as an empty
                                            // column, drops the whole line.
                                            directory = Integer.parseInt(StringUtils.trim(columns.get(4)).toString()) == 1;
                                        } catch (Exception e) {
                                            break collect;
                                        }

                                        AppJunkInfo info = new AppJunkInfo();
                                        info.setAppName(StringUtils.trim(columns.get(0)).toString());
                                        info.setPackageName(StringUtils.trim(columns.get(1)).toString());
                                        info.setName(StringUtils.trim(columns.get(3)).toString());
                                        info.setDirectory(directory);

                                        // Empty columns inherit the value of the previous line.
                                        if (TextUtils.isEmpty(info.getAppName())) {
                                            // For example, if an earlier line set the app name to
                                            // Foo and this line's column 0 is empty, this entry
                                            // also gets Foo; a non-empty column replaces the
                                            // stored value for later lines.
                                            info.setAppName(scanner.lastAppName);
                                        } else {
                                            scanner.lastAppName = info.getAppName();
                                        }

                                        if (TextUtils.isEmpty(info.getPackageName())) {
                                            info.setPackageName(scanner.lastPackage);
                                        } else {
                                            scanner.lastPackage = info.getPackageName();
                                        }

                                        if (TextUtils.isEmpty(info.getName())) {
                                            info.setName(scanner.lastCategory);
                                        } else {
                                            scanner.lastCategory = info.getName();
                                        }

                                        // An entry still missing any of the three names after
                                        // inheritance produces no output.
                                        if (!TextUtils.isEmpty(info.getAppName()) && !TextUtils.isEmpty(info.getPackageName()) && !TextUtils.isEmpty(info.getName())) {
                                            found = scanner.threadResults.get();
                                            if (found == null) {
                                                found = new ArrayList<>();
                                                scanner.threadResults.set(found);
                                            } else {
                                                found.clear();
                                            }

                                            // Without PATH_PREFIX the path is literal: one File
                                            // under external storage is checked, and at most one
                                            // entry is added.
                                            if (!StringUtils.contains(relativePath, JunkScanner2.PATH_PREFIX, false, 2)) {
                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                                File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                                                if (file.exists()) {
                                                    // getAppLabel is called with the app name, and any
                                                    // non-empty result overwrites the entry's package
                                                    // name field.
                                                    String label = PackageLabelResolver.INSTANCE.getAppLabel(info.getAppName());
                                                    if (!TextUtils.isEmpty(label)) {
                                                        info.setPackageName(label);
                                                    }

                                                    String path = file.getPath();
                                                    Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                    info.setPath(path);
                                                    // Size comes from FileSizeUtils.getSize, and the
                                                    // selected flag follows whether the path is a
                                                    // directory on disk, not the column 4 flag.
                                                    info.setSize(FileSizeUtils.getSize(file));
                                                    info.setSelected(file.isDirectory());
                                                    info.setModifiedTime(0L);
                                                    info.setAllocatedSize(file.lastModified());
                                                    found.add(info);
                                                }
                                                // Literal paths finish here, so the pattern branch
                                                // below is skipped.
                                                break collect;
                                            }

                                            StringDecoder.decode(new byte[]{}, new byte[]{});
                                            List<String> paths = scanner.threadPaths.get();
                                            if (paths == null) {
                                                paths = new ArrayList<>();
                                                scanner.threadPaths.set(paths);
                                            } else {
                                                paths.clear();
                                            }

                                            File externalStorageDirectory = Environment.getExternalStorageDirectory();
                                            Preconditions.checkExpressionValueIsNotNull(externalStorageDirectory, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            // A pattern path may expand to any number of matches;
                                            // paths was cleared above, so hits from an earlier
                                            // line on this thread are not repeated.
                                            scanner.collectFiles(externalStorageDirectory, relativePath, paths);
                                            if (!paths.isEmpty()) {
                                                String label = PackageLabelResolver.INSTANCE.getAppLabel(info.getAppName());
                                                if (!TextUtils.isEmpty(label)) {
                                                    info.setPackageName(label);
                                                }

                                                for (String matchedPath : paths) {
                                                    File file = new File(matchedPath);
                                                    if (file.exists()) {
                                                        // Each match gets its own copy, so all copies share
                                                        // the line's names but carry their own path and
                                                        // size.
                                                        AppJunkInfo copy = new AppJunkInfo(info);
                                                        String path = file.getPath();
                                                        Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                        copy.setPath(path);
                                                        copy.setSize(FileSizeUtils.getSize(file));
                                                        copy.setSelected(file.isDirectory());
                                                        copy.setModifiedTime(0L);
                                                        copy.setAllocatedSize(file.lastModified());
                                                        found.add(copy);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        if (found == null) {
                            found = scanner.noResults;
                        }

                        // Hits are copied into a pooled or new list, so the returned list does not
                        // depend on the per-thread scratch list that the next line will clear.
                        if (found.isEmpty()) {
                            result = JunkScanner2.this.noResults;
                        } else {
                            synchronized (this.spareLists) {
                                result = this.spareLists.poll();
                            }

                            if (result == null) {
                                result = new ArrayList<>(found.size());
                            }

                            result.addAll(found);
                        }
                    }

                    return result;
                }

                @Override
                public void deliver(Object o) {
                    List<AppJunkInfo> list = (List<AppJunkInfo>) o;
                    if (list != null) {
                        // Identity check: the shared empty sentinel must not be cleared or put
                        // into the pool.
                        if (list != JunkScanner2.this.noResults) {
                            for (AppJunkInfo info : list) {
                                JunkScanner2.this.listener.onJunkFound(info);
                            }

                            // Cleared and pooled only after every entry has been reported, so
                            // parseLine can refill the same list later; the entries themselves are
                            // new objects for each line.
                            list.clear();
                            synchronized (this.spareLists) {
                                this.spareLists.offer(list);
                            }
                        }
                    } else {
                        // A null batch means there are no more lines. The reader is closed, and a
                        // close failure is only printed; the listener then gets onError(null) as
                        // the final signal.
                        try {
                            this.reader.close();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        JunkScanner2.this.listener.onError(null);
                    }
                }

                @Override
                public Object readNext() {
                    boolean cancelled = JunkScanner2.this.cancelled;
                    String line = null;
                    if (!cancelled) {
                        try {
                            // readLine returns null at end of input, and that null becomes the end
                            // signal.
                            line = this.reader.readLine();
                        } catch (Throwable e) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            // On a read failure, line stays null, so the scan ends just as it does
                            // at end of input.
                            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
                        }
                    }

                    return line;
                }
            };
        } catch (Throwable thrown) {
            // Rethrows whatever the reader setup threw, including a checked IOException from
            // opening the asset, without wrapping it.
            throw sneakyThrow(thrown);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkExpressionValueIsNotNull(this.context.getPackageManager(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the text after the match that StringUtils.indexOf finds from index 0, or an empty
     * string when there is none. For source "ab=cd" and s "=", the match is at 2 and the result is
     * "cd".
     */
    public final String textAfter(String source, String s) {
        int index = StringUtils.indexOf(source, s, 0, false, 6);
        if (index == -1) {
            return "";
        } else {
            String result = source.substring(index + s.length());
            Preconditions.checkExpressionValueIsNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        }
    }

    /**
     * Appends to out the paths under base that rule path s names. Without PATH_PREFIX, s is one
     * literal path, added only if it exists. Otherwise s is split into segments, and plain
     * segments extend root. A segment starting with PATH_PREFIX is either a wildcard, which adds
     * every regular file directly in root, or a regular expression matched against entry names,
     * with a recursion on the rest of s for each match.
     */
    public final void collectFiles(File base, String s, List<String> out) {
        if (!StringUtils.contains(s, PATH_PREFIX, false, 2)) {
            File file = new File(base, s);
            if (file.exists()) {
                String path = file.getPath();
                Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                out.add(path);
            }

        } else {
            File root = base;
            List<String> segments = StringUtils.split(s, new char[]{}, false, 0, 6);
            Iterator<String> it = segments.iterator();

            while(true) {
                String segment;
                while(it.hasNext()) {
                    segment = it.next();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Empty segments, such as those from a leading or doubled separator, are
                    // skipped without changing root.
                    if (!TextUtils.isEmpty(segment)) {
                        String remain;
                        if (StringUtils.startsWith(segment, PATH_PREFIX, false, 2)) {
                            // Text after the marker; when it is empty the segment is treated as a
                            // plain directory name.
                            remain = this.textAfter(segment, PATH_PREFIX);
                        } else {
                            remain = "";
                        }

                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        if (TextUtils.isEmpty(remain)) {
                            root = new File(root, segment);
                        } else {
                            // If the directory built so far is missing, the search stops with
                            // nothing added.
                            if (!root.exists()) {
                                return;
                            }

                            if (Preconditions.isWildcard(remain, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                // listFiles returns null when root cannot be listed, and then
                                // nothing is added; subdirectories are left out because only
                                // isFile entries count.
                                File[] files = root.listFiles();
                                if (files != null) {
                                    File[] entries = files;
                                    int count = files.length;

                                    for(int i = 0; i < count; ++i) {
                                        File file = entries[i];
                                        Preconditions.checkExpressionValueIsNotNull(file, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        if (file.isFile()) {
                                            String path = file.getPath();
                                            Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            out.add(path);
                                        }
                                    }
                                }

                                return;
                            }

                            try {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // Each entry name must match remain in full, since matches is used
                                // rather than find; an invalid expression throws and is caught
                                // below, so the rule adds nothing more.
                                Pattern reg = Pattern.compile(remain);
                                // next is taken from the whole path s, not from this segment: it
                                // is the text after the first PATH_PREFIX and then after a second
                                // StringDecoder value. An empty next means this pattern was the
                                // last level.
                                String next = this.textAfter(this.textAfter(s, PATH_PREFIX), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                String[] arr = root.list();
                                if (arr != null) {
                                    String[] names = arr;
                                    int len = arr.length;

                                    for(int index = 0; index < len; ++index) {
                                        String name = names[index];
                                        if (reg.matcher(name).matches()) {
                                            StringDecoder.decode(new byte[]{}, new byte[]{});
                                            if (TextUtils.isEmpty(next)) {
                                                // Last level: the matched name is joined to root's
                                                // path with a StringDecoder value between them, and
                                                // the result is added without an existence check.
                                                out.add(root.getPath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + name);
                                            } else {
                                                // Deeper levels: the matched entry becomes the new
                                                // base, and the remainder, with a leading '/', is
                                                // expanded again.
                                                this.collectFiles(new File(root, name), '/' + next, out);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception m) {
                                m.printStackTrace();
                                return;
                            }
                        }
                    }
                }

                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
