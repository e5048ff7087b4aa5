// Stand-in for the outside antivirus engine's result type (the engine is not served by any registry).
// One installed app that the engine flagged: its package, label, the threat's name, a description and the date found.
package com.example.libsecurity;

public final class OHAVLAppInfo {
    public final String packageName;
    public final CharSequence appLabel;
    public final String virusName;
    public final String description;
    public final String date;

    public OHAVLAppInfo(String packageName, CharSequence appLabel, String virusName, String description, String date) {
        this.packageName = packageName;
        this.appLabel = appLabel;
        this.virusName = virusName;
        this.description = description;
        this.date = date;
    }
}
