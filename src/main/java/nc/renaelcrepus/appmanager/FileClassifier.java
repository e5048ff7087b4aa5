/*
 * Sorts files into numbered categories by their extension, and reports which of two checked
 * permissions are still missing. Static state is built once at class load: the extension sets, the
 * external storage directory and sixteen root paths below it. The single INSTANCE shares that
 * state. A caller passes each file to collectFile with a list it owns, and the method appends one
 * record for a matching file or nothing at all. The permission check is separate and reads only
 * the Context.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The class has no instance fields, so INSTANCE and any other instance behave the same; all state
 * is static.
 */
public final class FileClassifier {
    /**
     * Read once when the class loads, so the roots below are built from this value and later
     * changes to the storage location are not seen.
     */
    public static final File externalStorageRoot = Environment.getExternalStorageDirectory();
    /**
     * collectFile matches these sets against the lowercased extension, so an entry with any
     * uppercase letter can never match.
     */
    public static final Set<String> audioExtensions = DimenUtils.setOf(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})});
    public static final Set<String> documentExtensions = DimenUtils.setOf(new String[]{});
    /**
     * Created before the sets on the following lines are assigned, because static fields
     * initialise in text order. This works only because the implicit constructor reads no static
     * field; a constructor that read them would see null.
     */
    public static final FileClassifier INSTANCE = new FileClassifier();
    public static final Set<String> imageExtensions = DimenUtils.setOf(new String[]{});
    public static final Set<String> videoExtensions = DimenUtils.setOf(new String[]{});
    /**
     * Assigned exactly once, in the static block below.
     */
    public static final List<String> storageRoots;

    // Each root is a path below the external storage directory.
    static {
        // The size 16 must match the number of assignments below; any slot left unassigned would
        // stay null in the list.
        String[] roots = new String[16];
        // Each root gets a fresh builder so suffixes never pile up: with root R and suffixes S0
        // and S1, separate builders give RS0 and RS1, while one reused builder would give RS0 and
        // RS0S1.
        StringBuilder builder = new StringBuilder().append(externalStorageRoot);
        roots[0] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder);
        StringBuilder builder1 = new StringBuilder().append(externalStorageRoot);
        roots[1] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder1);
        StringBuilder builder2 = new StringBuilder().append(externalStorageRoot);
        roots[2] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder2);
        StringBuilder builder3 = new StringBuilder().append(externalStorageRoot);
        roots[3] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder3);
        StringBuilder builder4 = new StringBuilder().append(externalStorageRoot);
        roots[4] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder4);
        StringBuilder builder5 = new StringBuilder().append(externalStorageRoot);
        roots[5] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder5);
        StringBuilder builder6 = new StringBuilder().append(externalStorageRoot);
        roots[6] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder6);
        StringBuilder builder7 = new StringBuilder().append(externalStorageRoot);
        roots[7] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder7);
        StringBuilder builder8 = new StringBuilder().append(externalStorageRoot);
        roots[8] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder8);
        StringBuilder builder9 = new StringBuilder().append(externalStorageRoot);
        roots[9] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder9);
        StringBuilder builder10 = new StringBuilder().append(externalStorageRoot);
        roots[10] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder10);
        StringBuilder builder11 = new StringBuilder().append(externalStorageRoot);
        roots[11] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder11);
        StringBuilder builder12 = new StringBuilder().append(externalStorageRoot);
        roots[12] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder12);
        StringBuilder builder13 = new StringBuilder().append(externalStorageRoot);
        roots[13] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder13);
        StringBuilder builder14 = new StringBuilder().append(externalStorageRoot);
        roots[14] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder14);
        StringBuilder builder15 = new StringBuilder().append(externalStorageRoot);
        roots[15] = DecodedStrings.appendTo(new byte[]{}, new byte[]{}, builder15);
        // The list keeps index order, so roots[0] is its first element.
        storageRoots = DimenUtils.asList(roots);
    }

    // Returns those of the checked permissions that have not been granted yet.
    public final String[] getGrantedPermissions(Context context) {
        // A null context fails here, before any permission is checked.
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> list = new ArrayList<>();
        // A result other than 0 counts as not granted. The two checks are independent, so the
        // array holds zero, one or two names, in check order.
        if (ContextColors.checkPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (ContextColors.checkPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Passing a zero-length array lets toArray allocate one of exactly the list's size.
        String[] permissions = list.toArray(new String[0]);
        if (permissions == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return permissions;
    }

    /**
     * Tries the sets in a fixed order (image, video, audio, document), then one single extension,
     * and the first hit wins. An extension present in two sets therefore takes the earlier
     * category code: 2, 6, 5, 4, then 1. For example, "ABC" lowercases to "abc"; if only the video
     * set holds "abc", one record with code 6 is appended. The file must be non-null.
     */
    public final void collectFile(File file, ArrayList<TimeWindow> collectedFiles) {
        TimeWindow fileInfo;
        // Lowercasing uses the device's default locale, so matching follows that locale's case
        // rules.
        Locale locale = Locale.getDefault();
        String extension = DimenUtils.getFileExtension(file);
        Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String imageExtension = extension.toLowerCase(locale);
        Preconditions.checkNotNullExpressionValue(imageExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (imageExtensions.contains(imageExtension)) {
            String absolutePath = file.getAbsolutePath();
            Preconditions.checkNotNullExpressionValue(absolutePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String name = file.getName();
            Preconditions.checkNotNullExpressionValue(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The record takes the category code, absolute path, name, modification time and size
            // in bytes. For a file that does not exist, File.lastModified and File.length both
            // return 0.
            fileInfo = new TimeWindow(2, absolutePath, name, file.lastModified(), file.length());
        } else {
            // Each branch recomputes the extension from the same file and locale, so the lookup
            // key is the same one the image check used.
            String videoExtension = DimenUtils.getFileExtension(file).toLowerCase(locale);
            Preconditions.checkNotNullExpressionValue(videoExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (videoExtensions.contains(videoExtension)) {
                String videoPath = file.getAbsolutePath();
                Preconditions.checkNotNullExpressionValue(videoPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String videoName = file.getName();
                Preconditions.checkNotNullExpressionValue(videoName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                fileInfo = new TimeWindow(6, videoPath, videoName, file.lastModified(), file.length());
            } else {
                String audioExtension = DimenUtils.getFileExtension(file).toLowerCase(locale);
                Preconditions.checkNotNullExpressionValue(audioExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (audioExtensions.contains(audioExtension)) {
                    String audioPath = file.getAbsolutePath();
                    Preconditions.checkNotNullExpressionValue(audioPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String audioName = file.getName();
                    Preconditions.checkNotNullExpressionValue(audioName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    fileInfo = new TimeWindow(5, audioPath, audioName, file.lastModified(), file.length());
                } else {
                    String documentExtension = DimenUtils.getFileExtension(file).toLowerCase(locale);
                    Preconditions.checkNotNullExpressionValue(documentExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (documentExtensions.contains(documentExtension)) {
                        String documentPath = file.getAbsolutePath();
                        Preconditions.checkNotNullExpressionValue(documentPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String documentName = file.getName();
                        Preconditions.checkNotNullExpressionValue(documentName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        fileInfo = new TimeWindow(4, documentPath, documentName, file.lastModified(), file.length());
                    } else {
                        String otherExtension = DimenUtils.getFileExtension(file).toLowerCase(locale);
                        Preconditions.checkNotNullExpressionValue(otherExtension, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Only one further extension is collected; anything else is skipped.
                        if (!Preconditions.areEqual(otherExtension, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            // Returning before the add leaves collectedFiles untouched for every
                            // unmatched file.
                            return;
                        }
                        String otherPath = file.getAbsolutePath();
                        Preconditions.checkNotNullExpressionValue(otherPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String otherName = file.getName();
                        Preconditions.checkNotNullExpressionValue(otherName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        fileInfo = new TimeWindow(1, otherPath, otherName, file.lastModified(), file.length());
                    }
                }
            }
        }
        // Reached only after one branch has assigned fileInfo. The caller's list is changed in
        // place, and a file passed twice is added twice, since nothing checks for duplicates.
        collectedFiles.add(fileInfo);
    }
}
