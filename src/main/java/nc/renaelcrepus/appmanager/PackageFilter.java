package nc.renaelcrepus.appmanager;

/** Picks the packages, by name, a scan reports. */
public interface PackageFilter {

    boolean isNameAllowed(String packageName);
}
