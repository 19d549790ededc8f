/*
 * Carries one feedback record for a slot, advert and orientation: its type, charge type, spend,
 * conversions and target cost per conversion, held in public fields that the constructor sets.
 */
package feedback;

public class SlotFeedBackInfo {
    public String slotId;
    public String advertId;
    public String orientationId;
    public String type;
    public Integer chargeType;
    public Long slotOrientCost;
    public Long slotOrientConvert;
    /**
     * The feedback test sets spend per conversion against this target; 500 over 2 against 100
     * gives 2.5.
     */
    public Long targetCostConvert;

    public SlotFeedBackInfo(String slotId, String advertId, String orientationId, String type, Integer chargeType,
                            Long slotOrientCost, Long slotOrientConvert, Long targetCostConvert) {
        this.slotId = slotId;
        this.advertId = advertId;
        this.orientationId = orientationId;
        this.type = type;
        this.chargeType = chargeType;
        this.slotOrientCost = slotOrientCost;
        this.slotOrientConvert = slotOrientConvert;
        this.targetCostConvert = targetCostConvert;
    }
}
