/*
 * Reads the active SIM subscriptions from the telephony subscription service and turns each one
 * into a SimSubscription with MCC, MNC, a data-roaming flag and the carrier name. The raw list
 * comes from ServiceHelper.getService. When that list is null, an empty list is returned instead.
 * Otherwise the entries keep the service's order.
 */
package com.yandex.metrica.impl.sim;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@DoNotInline
@TargetApi(Build.VERSION_CODES.M)
public final class SubscriptionReader {
    public static final SubscriptionReader instance = new SubscriptionReader();

    /**
     * The private constructor keeps instance as the only object of this class.
     */
    private SubscriptionReader() {
    }

    public static final List<SimSubscription> getActiveSubscriptions(Context context) {
        List<SimSubscription> list;
        SubscriptionInfo subscriptionInfo;
        int i;
        // The result is cast unchecked, so it is assumed to hold SubscriptionInfo elements.
        List<SubscriptionInfo> subscriptions = (List<SubscriptionInfo>) ServiceHelper.getService(ServiceAccessor.SERVICE, context, Context.TELEPHONY_SUBSCRIPTION_SERVICE, "getting active subcription info list", "SubscriptionManager");
        if (subscriptions != null) {
            // This only presizes the list; the loop still runs over subscriptions.size().
            list = new ArrayList<>(CollectionUtils.sizeOrDefault(subscriptions, 10));
            for (i = 0; i < subscriptions.size(); ++i) {
                String carrierName;
                subscriptionInfo = subscriptions.get(i);
                // On API 29+ MCC/MNC are read through the compat helper
                Integer mcc = ServiceHelper.isApiLevelAtLeast(Build.VERSION_CODES.Q) ?
                        SubscriptionInfoCompat.getMcc(subscriptionInfo) :
                        Integer.valueOf(subscriptionInfo.getMcc());
                // The MNC uses the same API-level choice as the MCC.
                Integer mnc = ServiceHelper.isApiLevelAtLeast(Build.VERSION_CODES.Q) ?
                        SubscriptionInfoCompat.getMnc(subscriptionInfo) :
                        Integer.valueOf(subscriptionInfo.getMnc());
                // Only SubscriptionManager.DATA_ROAMING_ENABLE counts as roaming enabled; any other
                // value becomes false.
                boolean dataRoaming = subscriptionInfo.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE;
                // A null carrier name stays null, and any other value is copied out as a plain
                // String.
                CharSequence cs = subscriptionInfo.getCarrierName();
                if (cs != null)
                    carrierName = cs.toString();
                else
                    carrierName = null;
                list.add(new SimSubscription(mcc, mnc, dataRoaming, carrierName));
            }
        } else {
            // Callers get an empty list rather than null, so they can iterate without a null
            // check.
            list = CollectionUtils.emptyList();
        }
        return list;
    }
}
