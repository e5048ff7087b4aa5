package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import com.oh.app.modules.callassistant.data.BlackListData;

import nc.renaelcrepus.tna.moc.BlockListRepository;

/**
 * Follows the phone state (0 idle, 1 ringing, 2 off hook) that CallStateReceiver hands on. While the call
 * assistant is on, a ringing number is ended when it is on the blacklist or a block mode covers it
 * (all numbers, unknown (hidden) numbers, numbers not in the contacts). When the call is over, the call
 * report is shown unless it was turned off.
 */
public final class CallStateMonitor {
    public static final CallStateMonitor INSTANCE = new CallStateMonitor();

    public int lastState = 0;
    public String ringingNumber = "";
    public boolean blocked;
    public long ringTime;

    private CallStateMonitor() {
    }

    public synchronized void onPhoneStateChanged(int state, String number) {
        BlockListRepository repository = BlockListRepository.instance;
        if (state == 1 && lastState == 0) {
            ringingNumber = number;
            ringTime = System.currentTimeMillis();
            blocked = repository.isCallAssistantEnabled() && shouldBlock(number)
                    && CallAssistantUtils.INSTANCE.endIncomingCall(number);
        } else if (state == 0 && lastState != 0 && ringingNumber.length() > 0) {
            if (repository.isCallAssistantEnabled() && KeyValueStore.factory.create(BlockListRepository.PREFS_NAME)
                    .getBoolean(BlockListRepository.PREF_KEY_CALL_REPORT, true)) {
                String reportNumber = ringingNumber;
                boolean wasBlocked = blocked;
                long time = ringTime;
                new Thread(() -> CallAssistantUtils.showCallReport(reportNumber, wasBlocked, time)).start();
            }
            ringingNumber = "";
            blocked = false;
        }
        lastState = state;
    }

    public boolean shouldBlock(String number) {
        BlockListRepository repository = BlockListRepository.instance;
        KeyValueStore store = KeyValueStore.factory.create(BlockListRepository.PREFS_NAME);
        if (store.getBoolean(BlockListRepository.KEY_BLOCK_ALL_NUMBERS, false)) {
            return true;
        }
        if (TextUtils.isEmpty(number)) {
            return repository.isGuideShown();
        }
        String plain = number.replace(" ", "");
        for (BlackListData.Item item : repository.getBlackList()) {
            if (item.number != null && TextUtils.equals(item.number.replace(" ", ""), plain)) {
                return true;
            }
        }
        return store.getBoolean(BlockListRepository.KEY_BLOCK_NON_CONTACT, false)
                && ContactNameResolver.INSTANCE.lookupContactName(number) == null;
    }
}
