package nc.renaelcrepus.appmanager;

import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

/** The files the last storage scan found, and those moved to the recycle bin since; shared by the storage screens. */
public final class ScanResultStore {
    public static final ScanResultStore INSTANCE = new ScanResultStore();
    public static final ArrayList<FileTypeInfo> scannedFiles = new ArrayList<>();
    public static final ArrayList<FileTypeInfo> deletedFiles = new ArrayList<>();
}
