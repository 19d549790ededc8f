/*
 * Runs the block-key calculation on three hand-built records and prints the resulting map, as a
 * quick manual check of the tier rules.
 */
package feedback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TestFeedBack {
    public static void main(String[] args) {
        SlotFeedBackInfo SlotFeedBackInfo1 = new SlotFeedBackInfo("111","222","333","day",1,3600L,1L,2400L) ;
        SlotFeedBackInfo SlotFeedBackInfo2 = new SlotFeedBackInfo("666","888","999","day",2,130L,1L,100L) ;
        SlotFeedBackInfo SlotFeedBackInfo3 = new SlotFeedBackInfo("11","22","33","day",2,160L,1L,100L) ;
        List<SlotFeedBackInfo> infoList = new ArrayList<>();
        infoList.add(SlotFeedBackInfo1);
        infoList.add(SlotFeedBackInfo2);
        infoList.add(SlotFeedBackInfo3);

        // The map prints in HashMap order; records that meet no tier leave it empty.
        Map<String,String> blackMap = SlotFeedBack.slotFeedBack(infoList);
        System.out.println(blackMap);

    }
}
