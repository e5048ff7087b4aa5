package nc.renaelcrepus.appmanager;

import java.io.Serializable;

/** PermissionContract under the name its list screens use; the work is done there. */
public final class StorageTypes extends PermissionContract {

    public static final StorageTypes INSTANCE = new StorageTypes();

    private StorageTypes() {
    }

    /** The permission kinds; the storage categories (PHOTO to OTHER) need the STORAGE permission. */
    public enum StorageType implements PermissionContract.Permission, PermissionContract.Item {
        BACKGROUND_START_ACTIVITY, SYSTEM_ALERT_WINDOW, USAGE_ACCESS, NOTIFICATION_ACCESS, POST_NOTIFICATION,
        ACCESSIBILITY, STORAGE, PHOTO, VIDEO, AUDIO, DOCUMENT, OTHER;

        public static final StorageType DEFAULT = USAGE_ACCESS;
    }

    /** What PermissionGuideActivity shows above a settings screen. */
    public static final class Item implements Serializable {
        private String title;
        private final String animationFile;
        private String imageName;
        public String direction;

        public Item(String title, String animationFile, String imageName) {
            this.title = title;
            this.animationFile = animationFile;
            this.imageName = imageName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnimationFile() {
            return animationFile;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getDirection() {
            return direction;
        }
    }
}
