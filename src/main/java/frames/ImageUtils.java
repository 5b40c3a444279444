package frames;

import com.tordatec.xiangkuangzxj.R;

/** The photo frames, by index. */
public class ImageUtils {
    public static int[] xiangkuanglist = {R.drawable.frame_red, R.drawable.frame_green, R.drawable.frame_blue};
}
