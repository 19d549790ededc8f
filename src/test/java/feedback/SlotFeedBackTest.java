package feedback;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class SlotFeedBackTest {

    @Test
    public void rulesPickOneLabelPerKey() {
        Map<String, String> blackMap = SlotFeedBack.slotFeedBack(Arrays.asList(
                // the same bias 2.5 at full confidence under chargeType 2 and chargeType 1
                new SlotFeedBackInfo("1", "a", "o", "day", 2, 500L, 2L, 100L),
                new SlotFeedBackInfo("2", "a", "o", "day", 1, 500L, 2L, 100L),
                // a bias of exactly 3.0 fails the first rule and matches the next
                new SlotFeedBackInfo("3", "a", "o", "day", 2, 600L, 2L, 100L),
                // only type "day" matches
                new SlotFeedBackInfo("4", "a", "o", "hour", 2, 900L, 1L, 100L),
                // cost 250 against a target of 100 gives a confidence of 0.5, below every rule
                new SlotFeedBackInfo("5", "a", "o", "day", 2, 250L, 1L, 100L),
                // no conversions and no target: no label, and the other records still count
                new SlotFeedBackInfo("6", "a", "o", "day", 2, 0L, 0L, 0L)));

        Map<String, String> expected = new HashMap<>();
        expected.put("NZ_K077_1_a_o_100", "b1_21600");
        expected.put("NZ_K077_2_a_o_100", "b1_86400");
        expected.put("NZ_K077_3_a_o_100", "b1_21600");
        assertEquals(expected, blackMap);
    }

    @Test
    public void testFeedBackPrintsTheMatchedKeys() {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            TestFeedBack.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }

        // every sample spends under the target's fivefold, too little to be blocked
        assertEquals("{}", out.toString().trim());
    }
}
