package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

import nc.renaelcrepus.appmanager.kr1;

public final class SpecialCleanNavigator {
    public static final String extraKeyOne;

    public static final String extraKeyTwo;

    public static final String extraKeyThree;

    public static final String extraKeyFour;

    public static final String extraKeyFive;

    public static final String extraKeySix;

    public static final String extraKeySeven;

    public static final String extraKeyEight;

    public static final SpecialCleanNavigator INSTANCE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeyOne = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeyThree = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeyFour = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeyFive = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeySix = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeySeven = StringDecoder.decode(new byte[]{}, new byte[]{});
        extraKeyEight = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new SpecialCleanNavigator();
    }

    public final void openSpecialClean(Activity activity) {
        kr1.㬼(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(603979776);
        kr1.ࠁ(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }

}
