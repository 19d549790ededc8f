/*
 * Turns per-slot cost and conversion statistics into a map from block keys to block codes. Each
 * record yields a cost per conversion, a confidence of cost over five times the target capped at
 * 1, and a bias of actual cost against the target. Only "day" records that clear one of four tiers
 * get an entry, and the charge type picks the duration suffix.
 */
package feedback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotFeedBack {

    public static Map<String,String> slotFeedBack(List<SlotFeedBackInfo> slotFeedBackInfo) {
        Map<String,String> blackMap = new HashMap<>();
        for (int i = 0; i < slotFeedBackInfo.size(); i++) {
            SlotFeedBackInfo tempInfo = slotFeedBackInfo.get(i);
            String slotId = tempInfo.slotId;

            String advertId = tempInfo.advertId;
            String orientationId = tempInfo.orientationId;
            String type = tempInfo.type;
            Integer chargeType = tempInfo.chargeType;
            Long slotOrientCost = tempInfo.slotOrientCost;
            Long slotOrientConvert = tempInfo.slotOrientConvert;
            Long targetCostConvert = tempInfo.targetCostConvert;
            Float slotOrientCostConvert;
            // With no conversions, cost per conversion is set to 0 instead of dividing by zero.
            if(slotOrientConvert!=0){
                slotOrientCostConvert =slotOrientCost/(float)slotOrientConvert;
            }else {
                slotOrientCostConvert = (float)0;
            }

            // Example: cost 1200 with target 100 gives 1200/500 = 2.4, capped to 1; cost 400 gives
            // 0.8.
            float slotOrientConfi = (float)slotOrientCost/(targetCostConvert*5);
            slotOrientConfi = Math.min(slotOrientConfi,1);
            float slotCostConvertBias;
            if(slotOrientConvert!=0){
                slotCostConvertBias = slotOrientCostConvert/(float)targetCostConvert;
            }else {
                // with no conversions, the bias is the cost over the target
                slotCostConvertBias = slotOrientCost/(float)targetCostConvert;
            }

            String black = "NZ_K077_"+slotId+"_"+advertId+"_"+orientationId+"_"+targetCostConvert;
            // The first matching tier wins. Cost 1200, 2 conversions and target 100 give bias 6
            // and confidence 1, so b0; cost 400 with 1 conversion gives confidence 0.8 and bias 4,
            // so b1. The b3 tier only sees a bias in (1.3, 1.5] at full confidence.
            if(chargeType==2){
                if("day".equals(type)&slotOrientConfi>=1.0&slotCostConvertBias>3.0){
                    blackMap.put(black,"b0_86400");
                }else if("day".equals(type)&slotOrientConfi>=0.6&slotCostConvertBias>2.0){
                    blackMap.put(black,"b1_21600");
                }else if("day".equals(type)&slotOrientConfi>=0.6&slotCostConvertBias>1.5){
                    blackMap.put(black,"b2_10800");
                }else if("day".equals(type)&slotOrientConfi>=1.0&slotCostConvertBias>1.3){
                    blackMap.put(black,"b3_7200");
                }
            }
            // Charge type 1 keeps the same tiers but every tier uses 86400; other charge types add
            // nothing, and a later record with the same key overwrites an earlier one.
            if(chargeType==1){
                if("day".equals(type)&slotOrientConfi>=1.0&slotCostConvertBias>3.0){
                    blackMap.put(black,"b0_86400");
                }else if("day".equals(type)&slotOrientConfi>=0.6&slotCostConvertBias>2.0){
                    blackMap.put(black,"b1_86400");
                }else if("day".equals(type)&slotOrientConfi>=0.6&slotCostConvertBias>1.5){
                    blackMap.put(black,"b2_86400");
                }else if("day".equals(type)&slotOrientConfi>=1.0&slotCostConvertBias>1.3){
                    blackMap.put(black,"b3_86400");
                }
            }


        }
        return blackMap;
    }


}
