/*
 * Supplies a fixed list of three strings and a title through the ItemSource interface. getItems
 * builds a fresh ArrayList on every call, so changes a caller makes to the returned list do not
 * affect later calls.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class DialogItemsSource implements ItemSource {
    @Override
    public ArrayList<String> getItems() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arrayList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return arrayList;
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[]{},
                new byte[]{});
    }
}
