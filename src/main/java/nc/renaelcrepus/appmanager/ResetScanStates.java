/*
 * Zero-argument Kotlin function that clears the loading state of six category items on a
 * SpaceCleanActivity (video, picture, audio, document, app and infrequent), then pushes the
 * activity's category list back into its adapter. The fields are read when invoke runs, not when
 * this object is created. Each field must already be set: a null one raises an exception and stops
 * the reset partway, leaving the earlier flags cleared.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetScanStates extends Lambda implements Function0 {
    public final SpaceCleanActivity activity;

    public ResetScanStates(SpaceCleanActivity activity) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        SpaceCleanActivity self = this.activity;
        SpaceImageAdapter video = self.videoCategory;
        if (video == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        video.loading = false;
        SpaceImageAdapter picture = self.pictureCategory;
        if (picture == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        picture.loading = false;
        SpaceCleanCategoryItem audio = self.audioCategory;
        if (audio == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        audio.loading = false;
        SpaceCleanCategoryItem doc = self.documentCategory;
        if (doc == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        doc.loading = false;
        AppStorageItem app = self.appCategory;
        if (app == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        app.isLoading = false;
        SpaceCleanCategoryItem infreq = self.infrequentCategory;
        if (infreq == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        infreq.loading = false;
        ItemAdapter adapter = self.adapter;
        if (adapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        // This runs only after every flag has been cleared, so the rows are rebound in their
        // non-loading state.
        adapter.setItems(self.categories, false);
        // Function0 must return an object; Unit stands for no result.
        return Unit.INSTANCE;
    }
}
