/*
 * Scores every ad against every scene of each listed slot with the model stored under
 * FM_CVR_MODEL_v003, and appends each slot's average score per ad to a text file. Slot ids come
 * from one CSV. For each slot, the ad and scene CSVs are re-read in full and filtered to that
 * slot's rows. Each scene feature map is combined with each ad's features and predicted, and the
 * scores are summed and counted per slot-and-ad key. Any exception stops all remaining slots and
 * is only printed.
 */
package model;

import cn.com.duiba.nezha.compute.alg.FM;
import cn.com.duiba.nezha.compute.api.dto.AdvertModelEntity;
import cn.com.duiba.nezha.compute.api.enums.ModelKeyEnum;
import cn.com.duiba.nezha.compute.biz.bo.AdvertCtrLrModelBo;
import cn.com.duiba.nezha.compute.common.enums.DateStyle;
import cn.com.duiba.nezha.compute.common.util.DateUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreviewPredictStateSaveLocal {
    public static void main(String[] args) {
        System.out.println("s start time = " + DateUtil.getCurrentTime(DateStyle.YYYY_MM_DD_HH_MM_SS_SSS));

        try {
            // 读取广告位列表（跳过表头）
            BufferedReader readerslotid = new BufferedReader(new FileReader("/home/db_dlp/analyst/auto_spread/slotid.csv"));
            // The first line of each CSV is a header and is discarded; each remaining line is kept
            // whole as one slot id, so stray spaces or extra columns stop it from equalling the ad
            // and scene columns.
            readerslotid.readLine();
            String slotline = null;
            ArrayList<String> slotidlist = new ArrayList<>();
            while ((slotline = readerslotid.readLine())!= null){
                slotidlist.add(slotline);
            }
            readerslotid.close();

            // 获取版本对应的模型实体
            AdvertModelEntity entity = AdvertCtrLrModelBo.getCTRModelByKeyFromMD(ModelKeyEnum.FM_CVR_MODEL_v003.getIndex());
            // The model is built once and reused for every slot and every scene-ad pair.
            FM fmModel = new FM(entity);

            for (int slot = 0; slot < slotidlist.size(); slot++) {
                System.out.println("go "+slot);
                String slotid = slotidlist.get(slot);
                System.out.println("slotid "+slotid);
                // 读取广告信息
                BufferedReader readerAdF = new BufferedReader(new FileReader("/home/db_dlp/analyst/auto_spread/not_luanch_ad_info.csv"));
                readerAdF.readLine();
                String AdLine = null;
                Map<String,String> adfeatrueMap = null;
                ArrayList<Map<String,String>> adFeatrueMaplist = new ArrayList<>();
                while ((AdLine = readerAdF.readLine())!= null){
                    // Columns are separated by '|', escaped because split takes a regex; a row
                    // with fewer columns than are indexed throws and ends the whole run through
                    // the outer catch.
                    String[] item = AdLine.split("\\|");
                    if (item[0].equals(slotid)){
                        adfeatrueMap = new HashMap<>();
                        // replace removes every ".0" in the value, turning "12.0" into "12"; the
                        // fourth column is stored as is.
                        adfeatrueMap.put("f108001", item[0].replace(".0",""));
                        adfeatrueMap.put("f101001", item[1].replace(".0",""));
                        adfeatrueMap.put("f106001", item[2].replace(".0",""));
                        adfeatrueMap.put("f102001", item[3]);
                        adFeatrueMaplist.add(adfeatrueMap);
                    }
                }
                readerAdF.close();
                System.out.println("ad size "+adFeatrueMaplist.size());
                

                // 读取场景特征
                BufferedReader readerSnF = new BufferedReader(new FileReader("/home/db_dlp/analyst/auto_spread/not_luanch_scene.csv"));
                    readerSnF.readLine();
                    String Snline = null;
                    adfeatrueMap = null;
                    ArrayList<Map<String,String>> snFeatrueMaplist = new ArrayList<>();
                    while ((Snline = readerSnF.readLine()) != null) {
                        String[] item = Snline.split("\\|");
                        // Scene rows carry the slot id in their second column, which becomes
                        // f108001, so the slot in each combined map comes from the scene rather
                        // than the ad row.
                        if (item[1].equals(slotid)){
                            Map<String,String> snFeatrueMap = new HashMap<>();
                            snFeatrueMap.put("f201001", item[0].replace(".0",""));
                            snFeatrueMap.put("f108001", item[1].replace(".0",""));
                            snFeatrueMap.put("f301001", item[2].replace(".0",""));
                            snFeatrueMap.put("f501001", item[3].replace(".0",""));
                            snFeatrueMap.put("f611001", item[4].replace(".0",""));
                            snFeatrueMap.put("f110001", item[5].replace(".0",""));
                            snFeatrueMap.put("f502001", item[6].replace(".0",""));
                            snFeatrueMap.put("f505001", item[7].replace(".0",""));
                            snFeatrueMap.put("f502002", item[8].replace(".0",""));
                            snFeatrueMap.put("f601001", item[9].replace(".0",""));
                            snFeatrueMap.put("f603001", item[10].replace(".0",""));
                            snFeatrueMap.put("f602001", item[11].replace(".0",""));
                            snFeatrueMap.put("f604001", item[12].replace(".0",""));
                            snFeatrueMap.put("f605001", item[13].replace(".0",""));
                            snFeatrueMap.put("f606001", item[14].replace(".0",""));
                            snFeatrueMap.put("f607001", item[15].replace(".0",""));
                            snFeatrueMap.put("f608001", item[16].replace(".0",""));
                            snFeatrueMap.put("f609001", item[17].replace(".0",""));
                            snFeatrueMap.put("f503001", item[18].replace(".0",""));
                            snFeatrueMap.put("f306001", item[19].replace(".0",""));
                            snFeatrueMaplist.add(snFeatrueMap);
                        }

                    }
                    readerSnF.close();
                    System.out.println("sn size "+snFeatrueMaplist.size());

                // 场景与广告两两组合进行预估
                ArrayList<Map<String,String>> feedRequestList = new ArrayList<>();
                Map<String,Long> slotAdRetCntMap = new HashMap<>();
                Map<String,Double> slotAdRetSumMap = new HashMap<>();
                for (int i=0; i<snFeatrueMaplist.size();i++){
                    for (int j=0; j<adFeatrueMaplist.size();j++) {
                        // A fresh copy per pair keeps the scene map unchanged for the next ad;
                        // only f101001, f106001 and f102001 are taken from the ad, not its
                        // f108001.
                        Map<String,String> tempfeatrueMap = new HashMap<>();
                        tempfeatrueMap.putAll(snFeatrueMaplist.get(i));
                        String adid = adFeatrueMaplist.get(j).get("f101001");
                        String accid = adFeatrueMaplist.get(j).get("f106001");
                        String adtrdid = adFeatrueMaplist.get(j).get("f102001");
                        tempfeatrueMap.put("f101001", adid);
                        tempfeatrueMap.put("f106001", accid);
                        tempfeatrueMap.put("f102001", adtrdid);

                        Double ret = fmModel.predict(tempfeatrueMap);
                        // The key is slot and ad joined by a comma. Since every ad meets every
                        // scene, each count equals the number of scenes, or a multiple of it when
                        // the same ad appears in several ad rows.
                        String slotAdkey = tempfeatrueMap.get("f108001") + "," + tempfeatrueMap.get("f101001");
                        if (slotAdRetCntMap.get(slotAdkey) != null) {
                            slotAdRetCntMap.put(slotAdkey, slotAdRetCntMap.get(slotAdkey) + 1L);
                        } else {
                            slotAdRetCntMap.put(slotAdkey, 1L);
                        }
                        if (slotAdRetSumMap.get(slotAdkey) != null) {
                            slotAdRetSumMap.put(slotAdkey, slotAdRetSumMap.get(slotAdkey) + ret);
                        } else {
                            slotAdRetSumMap.put(slotAdkey, ret);
                        }
                    }
                }

                Map<String,Double> stdCvrMap = new HashMap<>();
                Iterator<String> keyIterator = slotAdRetCntMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    String slotAdkey = keyIterator.next();
                    // Averages the scores per key, e.g. three scenes scoring 0.02, 0.04 and 0.03
                    // give 0.09 / 3 = 0.03. If a slot has no ads or no scenes, the map stays
                    // empty.
                    Double stdCvr = slotAdRetSumMap.get(slotAdkey) / slotAdRetCntMap.get(slotAdkey);
                    stdCvrMap.put(slotAdkey,stdCvr);
                }
                // HashMap's toString gives one line such as {12,345=0.03, ...} in no set order,
                // and an empty slot is written as {}.
                String maptostr = stdCvrMap.toString();
                //将maptostr写入文件
                File f = new File("/home/db_dlp/analyst/auto_spread/slot_ad_stat_cvr.txt");
                // The writer opens in append mode, so each slot adds one CRLF-terminated line and
                // lines from earlier runs stay in the file.
                BufferedWriter output = new BufferedWriter(new FileWriter(f, true));
                output.write(maptostr);
                output.write("\r\n");
                output.flush();
                output.close();
                slotAdRetCntMap = null;
                slotAdRetSumMap = null;

                System.out.println("------------------------------------------------------------------------------------- ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("s end time = " + DateUtil.getCurrentTime(DateStyle.YYYY_MM_DD_HH_MM_SS_SSS));
    }
}
