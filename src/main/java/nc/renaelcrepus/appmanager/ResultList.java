/*
 * Builds one MetaInfo per map, in input order, and lists them in toString; an empty input leaves
 * items empty.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResultList {
   public List<MetaInfo> items = new ArrayList<>();

   public ResultList(List<Map<String, ?>> list) {
      for (Map<String, ?> map : list) {
         MetaInfo metaInfo = new MetaInfo(map);
         this.items.add(metaInfo);
      }
   }

   public String toString() {
         StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.items);
         // The item list's own toString supplies the bracketed element text.
         return StringAppender.appendDecoded(new byte[]{-117, -29}, new byte[]{}, builder);
   }
}
