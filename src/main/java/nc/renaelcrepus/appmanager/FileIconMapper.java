/*
 * Chooses an icon drawable for a file extension. The extension is lowercased and dispatched on its
 * String.hashCode, and each case then confirms the match with equals, because distinct strings can
 * share a hash. Several keys lead to the same drawable, and any input that confirms no key gets
 * the unknown-file icon. The method keeps no state, so calls may come in any order.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.common.R;

public final class FileIconMapper {
    /** Maps a file extension to the drawable of its icon. */
    public static final int getFileIconResource(String extension) {
        // i receives the drawable of a confirmed key; every confirmed case breaks out of the
        // switch to the single return of i at the end.
        int i;
        Preconditions.checkNotNull(extension, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lowercasing first makes the lookup case-insensitive: any upper or mixed-case spelling of
        // a key hashes and compares like its lowercase form, so each key needs just one case.
        String lowerCase = extension.toLowerCase();
        Preconditions.checkExpressionNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // i2 is the unknown-file fallback, returned on every path that does not confirm a key,
        // whether by an unlisted hash or by a failed equals.
        int i2 = R.drawable.svg_file_icon_unknow;
        // The hash only narrows the choice and equals decides. When the hash matches but the
        // string differs, for example an input whose hash is 99640 but which is not that case's
        // key, the case returns i2 at once rather than falling through to another case.
        switch (lowerCase.hashCode()) {
            case 0:
                // The literal "" hashes to 0, so an empty extension gets the generic file icon
                // rather than the unknown one; any other string that happens to hash to 0 fails
                // equals and gets i2.
                if (lowerCase.equals("")) {
                    i = R.drawable.svg_file_icon_file;
                    break;
                } else {
                    return i2;
                }
            // This key and the next both yield the doc drawable; mapping two keys to one icon
            // needs one full case per key, since each hash is different.
            case 3088960:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_doc;
                    break;
                } else {
                    return i2;
                }
            case 99640:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_doc;
                    break;
                } else {
                    return i2;
                }
            // This key and the next share the ppt drawable.
            case 111220:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_ppt;
                    break;
                } else {
                    return i2;
                }
            case 3447940:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_ppt;
                    break;
                } else {
                    return i2;
                }
            // Only this key yields the pdf drawable.
            case 110834:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_pdf;
                    break;
                } else {
                    return i2;
                }
            // This key and the next share the xls drawable.
            case 3682393:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_xls;
                    break;
                } else {
                    return i2;
                }
            case 118783:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_xls;
                    break;
                } else {
                    return i2;
                }
            // The cases from here through 108272 all yield the audio drawable. To add another
            // audio key, add a case with that key's hash and the same equals check; a key whose
            // hash is already a label must go into that existing case instead, because Java does
            // not allow duplicate case labels.
            case 3145576:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 3642105:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 117484:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 98248:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 98336:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 106447:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 96323:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 117835:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 96337:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 106458:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 106475:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 96790:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 109967:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 108104:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 108163:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            case 108272:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_audio;
                    break;
                } else {
                    return i2;
                }
            // This key and the four after it yield the html drawable; one more html key sits
            // further down under 3254818, so the html keys are not all together.
            case 3213227:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_html;
                    break;
                } else {
                    return i2;
                }
            case 99:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_html;
                    break;
                } else {
                    return i2;
                }
            case 3593:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_html;
                    break;
                } else {
                    return i2;
                }
            case 118807:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_html;
                    break;
                } else {
                    return i2;
                }
            case 98723:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_html;
                    break;
                } else {
                    return i2;
                }
            // Each case from here through 120609 is the only key for its drawable: csv, hlp, rtf,
            // txt, epub, mobi, pages and zip, in that order.
            case 98822:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_csv;
                    break;
                } else {
                    return i2;
                }
            case 103404:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_hlp;
                    break;
                } else {
                    return i2;
                }
            case 113252:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_rtf;
                    break;
                } else {
                    return i2;
                }
            case 115312:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_txt;
                    break;
                } else {
                    return i2;
                }
            case 3120248:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_epub;
                    break;
                } else {
                    return i2;
                }
            case 3357033:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_mobi;
                    break;
                } else {
                    return i2;
                }
            case 106426308:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_pages;
                    break;
                } else {
                    return i2;
                }
            case 120609:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_zip;
                    break;
                } else {
                    return i2;
                }
            // Another key for the html drawable, apart from the html run above.
            case 3254818:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_html;
                    break;
                } else {
                    return i2;
                }
            // Negative labels are ordinary: String.hashCode is a 32-bit int that wraps around for
            // longer strings, so a key's hash can come out negative.
            case -814676271:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_keynote;
                    break;
                } else {
                    return i2;
                }
            // Only this key yields the number drawable.
            case -1034364087:
                if (lowerCase.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    i = R.drawable.svg_file_icon_number;
                    break;
                } else {
                    return i2;
                }
            // A hash matching no label skips the equals checks and returns the fallback directly.
            default:
                return i2;
        }
        // Reached only through a break, that is only after equals confirmed a key.
        return i;
    }
}
