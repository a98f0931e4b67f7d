package com.yandex.metrica.impl.sim;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@DoNotInline
@TargetApi(23)
public final class SubscriptionReader {
    public static final SubscriptionReader instance = new SubscriptionReader();

    private SubscriptionReader() {
    }

    public static final List<SimSubscription> getActiveSubscriptions(Context context) {
        List<SimSubscription> list;
        Object obj;
        int i;
        int itemCount;
        // If the service lookup returns null, the result falls through to the empty list below
        // instead of a null list.
        List<SubscriptionInfo> subscriptions = (List<SubscriptionInfo>) ServiceHelper.getService(ServiceAccessor.SERVICE, context, "telephony_subscription_service", "getting active subcription info list", "SubscriptionManager");
        if (subscriptions != null) {
            List infoList = subscriptions;
            // This only presizes the list; the loop still runs over infoList.size().
            itemCount = CollectionUtils.sizeOrDefault(infoList, 10);
            list = new ArrayList<>(itemCount);
            for (i = 0; i < infoList.size(); ++i) {
                String str;
                obj = infoList.get(i);
                // On API 29+ MCC/MNC are read through the compat helper
                Integer mcc = ServiceHelper.isApiLevelAtLeast(29) ?
                        SubscriptionInfoCompat.getMcc((SubscriptionInfo) obj) :
                        Integer.valueOf(((SubscriptionInfo) obj).getMcc());
                Integer mnc = ServiceHelper.isApiLevelAtLeast(29) ?
                        SubscriptionInfoCompat.getMnc((SubscriptionInfo) obj) :
                        Integer.valueOf(((SubscriptionInfo) obj).getMnc());
                // Only a value of 1 (SubscriptionManager.DATA_ROAMING_ENABLE) counts as roaming
                // enabled; any other value becomes false.
                boolean dataRoaming = ((SubscriptionInfo) obj).getDataRoaming() == 1;
                CharSequence cs = ((SubscriptionInfo) obj).getCarrierName();
                // A missing carrier name stays null in SimSubscription; it is not turned into an
                // empty string.
                if (cs != null)
                    str = cs.toString();
                else
                    str = null;
                list.add(new SimSubscription(mcc, mnc, dataRoaming, str));
            }
        } else {
            list = CollectionUtils.emptyList();
        }
        return list;
    }
}
