/*
 * A base list item built from a model: it copies the model's timestamp, then calls the model's
 * init and then its load.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.appmanager.kr1;

public abstract class ExpirableItem<D extends BaseModel, T extends ItemViewHolder>
        extends BaseItem<T> {
    public long timestamp;

    public boolean expanded;

    public ExpirableItem(final D model) {
        super();
        kr1.㬼(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
        timestamp = model.getTimestamp();
        model.init();
        model.load();
    }

}
