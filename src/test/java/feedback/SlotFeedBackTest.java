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
                // the same bias 2.5 under chargeType 2 and chargeType 1
                new SlotFeedBackInfo("1", "a", "o", "day", 2, 250L, 1L, 100L),
                new SlotFeedBackInfo("2", "a", "o", "day", 1, 250L, 1L, 100L),
                // a bias of exactly 3.0 fails the first rule and matches the next
                new SlotFeedBackInfo("3", "a", "o", "day", 2, 300L, 1L, 100L),
                // only type "day" matches
                new SlotFeedBackInfo("4", "a", "o", "hour", 2, 900L, 1L, 100L),
                // no conversions: 350 / 100 divides as integers to 3, not 3.5
                new SlotFeedBackInfo("5", "a", "o", "day", 2, 350L, 0L, 100L)));

        Map<String, String> expected = new HashMap<>();
        expected.put("NZ_K077_1_a_o_100", "b1_21600");
        expected.put("NZ_K077_2_a_o_100", "b1_86400");
        expected.put("NZ_K077_3_a_o_100", "b1_21600");
        expected.put("NZ_K077_5_a_o_100", "b1_21600");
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

        Map<String, String> printed = new HashMap<>();
        for (String entry : out.toString().trim().replaceAll("^\\{|\\}$", "").split(", ")) {
            String[] keyValue = entry.split("=");
            printed.put(keyValue[0], keyValue[1]);
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("NZ_K077_11_22_33_100", "b2_10800");
        expected.put("NZ_K077_111_222_333_2400", "b3_86400");
        assertEquals(expected, printed);
    }
}
