/*
 * Runs PreviewPredictStateSaveLocal.main over small pipe-separated inputs written into a fixed
 * directory. It then checks the text file the run appends: one map of mean predictions per slot
 * and advert, followed by an empty map. The expected means come from the same stored FM model,
 * scored once per scene.
 */
package model;

import cn.com.duiba.nezha.compute.alg.FM;
import cn.com.duiba.nezha.compute.api.enums.ModelKeyEnum;
import cn.com.duiba.nezha.compute.biz.bo.AdvertCtrLrModelBo;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PreviewPredictStateSaveLocalTest {
    /**
     * An absolute path that the run reads and writes; the test needs permission to create it.
     */
    private static final Path DIR = Paths.get("/home/db_dlp/analyst/auto_spread");
    /**
     * Zero columns padding each scene row past scene and slotid, to the header's width.
     */
    private static final String ZEROS = "|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0";

    @Test
    public void appendsTheMeanPredictionPerSlotAndAd() throws Exception {
        Files.createDirectories(DIR);
        Files.write(DIR.resolve("slotid.csv"), Arrays.asList("slotid", "10", "20"));
        // Slot 30 is absent from slotid.csv, so its ad is expected to be left out. Advert 100.0 is
        // expected back as key 10,100.
        Files.write(DIR.resolve("not_luanch_ad_info.csv"),
                Arrays.asList("slotid|advertid|accountid|tradeid", "10|100.0|7|3", "10|101|7|3", "30|100|7|3"));
        // Slot 10 gets scenes 1 and 2, so each of its ads averages two predictions; slot 20 has a
        // scene but no ads.
        Files.write(DIR.resolve("not_luanch_scene.csv"),
                Arrays.asList("scene|slotid" + ZEROS, "1|10" + ZEROS, "2|10" + ZEROS, "1|20" + ZEROS));
        // Removed first because the output is appended to, so exactly two lines remain.
        Files.deleteIfExists(DIR.resolve("slot_ad_stat_cvr.txt"));
        double mean100 = (predict("1", "100") + predict("2", "100")) / 2;
        double mean101 = (predict("1", "101") + predict("2", "101")) / 2;
        // Counts this process's open descriptors through /proc, so the check needs Linux.
        int openFiles = new File("/proc/self/fd").list().length;

        PreviewPredictStateSaveLocal.main(new String[0]);

        // every file the run reads is closed again
        assertEquals(openFiles, new File("/proc/self/fd").list().length);

        List<String> lines = Files.readAllLines(DIR.resolve("slot_ad_stat_cvr.txt"), StandardCharsets.UTF_8);
        assertEquals(2, lines.size());
        Map<String, Double> means = new HashMap<>();
        // Reads the first line as a map's toString form {k=v, k=v}: strips the braces, then splits
        // the entries.
        for (String entry : lines.get(0).replaceAll("^\\{|\\}$", "").split(", ")) {
            String[] keyValue = entry.split("=");
            means.put(keyValue[0], Double.valueOf(keyValue[1]));
        }
        assertEquals(2, means.size());
        assertEquals(mean100, means.get("10,100"), 1e-12);
        assertEquals(mean101, means.get("10,101"), 1e-12);
        assertEquals("{}", lines.get(1));
    }

    private static double predict(String scene, String advert) throws Exception {
        FM fm = new FM(AdvertCtrLrModelBo.getCTRModelByKeyFromMD(ModelKeyEnum.FM_CVR_MODEL_v003.getIndex()));
        Map<String, String> features = new HashMap<>();
        features.put("f201001", scene);
        // Fixed at 10 for every prediction, the same slot whose means are checked.
        features.put("f108001", "10");
        features.put("f101001", advert);
        return fm.predict(features);
    }
}
