package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.RecyclerView;

import eu.davidea.flexibleadapter.common.FlexibleItemAnimator;

/**
 * Item animator base of the lists: FlexibleAdapter's FlexibleItemAnimator, with the start delays and
 * length that its subclasses read, and its end listeners under the names they use.
 */
public abstract class BaseItemAnimator extends FlexibleItemAnimator {
    public long addDelay;
    public long removeDelay;
    public long duration = getAddDuration();

    public class AddListener extends DefaultAddVpaListener {
        public AddListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public class AddFinishListener extends AddListener {
        public AddFinishListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public class RemoveListener extends DefaultRemoveVpaListener {
        public RemoveListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public class RemoveFinishListener extends RemoveListener {
        public RemoveFinishListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }
}
