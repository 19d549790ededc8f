/*
 * Stand-in for the model store ("MD"), a server that can't be had here: it reads the model stored
 * under a key from stubs/md/<key>.json, relative to the directory the program runs in.
 */
package cn.com.duiba.nezha.compute.biz.bo;

import cn.com.duiba.nezha.compute.api.dto.AdvertModelEntity;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

public class AdvertCtrLrModelBo {

    public static AdvertModelEntity getCTRModelByKeyFromMD(String key) throws IOException {
        try (Reader reader = new FileReader("stubs/md/" + key + ".json")) {
            return new Gson().fromJson(reader, AdvertModelEntity.class);
        }
    }
}
