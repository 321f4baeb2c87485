/*
 * Finds an image's dominant colour by cutting its colour space into boxes. getDominantColor
 * samples a sparse grid of pixels, and quantize counts them in a histogram with 32 levels per
 * channel and wraps them all in one ColorBox. refineBoxes then repeatedly cuts the box with the
 * largest population times volume, using cutBox and splitBox. The finished boxes are sorted by
 * population, and each non-empty one becomes a Swatch in a Palette, coloured by its centroid. All
 * boxes read counts from the histogram built once per call, and each split half holds its own copy
 * of it.
 */
package cn.zenrevik.show.base.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorExtractor{
    /**
     * Caps each refineBoxes pass; cuts and skipped empty boxes both count toward it.
     */
    private static final int MAX_ITERATIONS=1000;
    /**
     * The first pass aims for this fraction of the requested colour count; e.g. 16 colours gives a
     * target of 12.
     */
    private static final double FRACTION_TARGET=0.75;
    private static final int DEFAULT_COLOR_COUNT=16;
    /**
     * Side of the sampling grid, so the default grid is 20 x 20.
     */
    private static final int DEFAULT_RESIZE=20;
    private static final int SUBDIVISION_COUNT=3;
    /**
     * Bits kept per channel: 8-5=3 low bits are dropped, so each channel falls into 32 buckets of
     * width 8. This is why contains shifts by 3 and getCentroid scales by 8.
     */
    private static final int MAX_SHIFT_BITS=5;
    
    public static int[] getDominantColor(Bitmap bitmap){
        return getDominantColor(bitmap, DEFAULT_COLOR_COUNT, DEFAULT_RESIZE) ;
    }
    
    public static int[] getDominantColor(Bitmap bitmap, int quality){
        return getDominantColor(bitmap, quality, DEFAULT_RESIZE) ;
    }
    
    /**
     * Returns the {r,g,b} centroid of the most populous box, each 0..255, or null on any failure.
     * Failures include a null bitmap, no samples left after filtering, a quality outside 2..256
     * and an empty palette; every exception, including the one thrown below, lands in the catch.
     */
    public static int[] getDominantColor(Bitmap bitmap, int quality, int resize){
    	try{
            // quality is passed on as the maximum colour count.
            Palette pal=quantize(getPixelSamples(bitmap, resize), quality);
            if(null!=pal&&null!=pal.getSwatches()&&!pal.getSwatches().isEmpty()){
                List<Swatch> list=pal.getSwatches();
                if(null!=list){
                    return list.get(0).getRgb();
                } else{
                    return null;
                }
            } else{
                throw new NullPointerException("Not Found Dominant Color");
            }
        } catch(Exception e){
            return null;
        }
    }
    
    public static String getDominantColorText(Bitmap bitmap){
    	if(bitmap == null){
    		return null;
    	}
    	// The result is joined as decimal channels, e.g. {252,128,4} becomes "252,128,4".
    	int[] colors = getDominantColor(bitmap);
    	if(colors != null && colors.length > 0){
        	StringBuilder colorBuilder = new StringBuilder();
        	for(int i=0;i<colors.length;i++){
        		colorBuilder.append(colors[i]);
        		if(i != colors.length - 1){
        			colorBuilder.append(",");
        		}
        	}
        	return colorBuilder.toString();
    	}
    	return null;
    }

    /**
     * Reads a grid of at most resize x resize pixels spread evenly over the whole bitmap, not a
     * scaled copy; with the default 20 that is up to 400 pixels.
     */
    private static List<int[]> getPixelSamples(Bitmap bitmap, int resize){
        // The grid is capped by the bitmap itself, so a 10 x 5 bitmap is read in full, 50 pixels.
        final int width=bitmap.getWidth()>resize?resize:bitmap.getWidth(), height=bitmap.getHeight()>resize?resize:bitmap.getHeight();
        List<int[]> pixels=new ArrayList<int[]>();
        List<Integer> rawPixels=new ArrayList<Integer>();
        int rgb[]=null;
        for(int y=0; y<height; y++){
            for(int x=0; x<width; x++){
                // Maps a grid cell to source coordinates with integer division; e.g. width 1000
                // and resize 20 map x=19 to 950.
                rawPixels.add(bitmap.getPixel(x*bitmap.getWidth()/width, y*bitmap.getHeight()/height));
            }
        }
        // Only every tenth read is kept, counted in row-major order, so the 400 reads of the
        // default grid give at most 40 samples.
        for(int i=0; i<rawPixels.size(); i+=10){
            int rgbValue=rawPixels.get(i);
            rgb=new int[3];
            // Alpha is ignored; only the RGB bits are unpacked.
            rgb[0]=(rgbValue>>16)&0xFF;
            rgb[1]=(rgbValue>>8)&0xFF;
            rgb[2]=(rgbValue)&0xFF;
            // Near-white samples, with every channel above 250, are left out of all counts.
            if(!(rgb[0]>250&&rgb[1]>250&&rgb[2]>250)){
                pixels.add(rgb);
            }
        }
        return pixels;
    }

    /**
     * Counts samples per 5-bit bucket; e.g. (255,128,0) becomes (31,16,0), key 31*1024+16*32+0 =
     * 32256. Duplicate colours raise that bucket's count.
     */
    private static Map<Integer, Integer> buildHistogram(List<int[]> pixels){
        Map<Integer, Integer> hist=new HashMap<Integer, Integer>();
        int shifted=0, key=0, cnt=0;
        for(int[] pixel : pixels){
            shifted=toHistogramIndex(pixel[0]>>(8-MAX_SHIFT_BITS), pixel[1]>>
                    (8-MAX_SHIFT_BITS), pixel[2]>>(8-MAX_SHIFT_BITS));
            key=shifted;
            cnt=(hist.get(key)==null?0:hist.get(key))+1;
            hist.put(key, cnt);
        }
        return hist;
    }

    private static ColorBox createColorBox(List<int[]> pixels, Map<Integer, Integer> hist){
        // Each value is checked against both min and max, so one sample sets both.
        int rmin=1000000, rmax=0, gmin=1000000, gmax=0, bmin=1000000, bmax=0;
        // Bounds are in bucket units. pixels must be non-empty or the minimums keep their start
        // value; quantize rules that case out beforehand.
        for(int[] pixel : pixels){
            int rval=pixel[0]>>(8-MAX_SHIFT_BITS);
            int gval=pixel[1]>>(8-MAX_SHIFT_BITS);
            int bval=pixel[2]>>(8-MAX_SHIFT_BITS);
            if(rval<rmin){
                rmin=rval;
            }
            if(rval>rmax){
                rmax=rval;
            }
            if(gval<gmin){
                gmin=gval;
            }
            if(gval>gmax){
                gmax=gval;
            }
            if(bval<bmin){
                bmin=bval;
            }
            if(bval>bmax){
                bmax=bval;
            }
        }
        return new ColorBox(rmin, rmax, gmin, gmax, bmin, bmax, hist);
    }

    /**
     * Returns null for an empty box and a single copy when only one sample is inside, so no cut
     * happens in those cases. Otherwise it cuts along the widest axis, with ties going to red,
     * then green. partialsum maps each slice of that axis to the running count from the low end;
     * e.g. slice counts 2,0,5,1 give 2,2,7,8 and total 8.
     */
    private static ColorBox[] cutBox(Map<Integer, Integer> hist, ColorBox box){
        if(box.getPopulation(false)==0){
            return null;
        } else if(box.getPopulation(false)==1){
            return new ColorBox[] {
                    box.copy()
                    };
        }
        int rw=box.rMax-box.rMin+1, gw=box.gMax-box.gMin+1, bw=box.bMax-
                box.bMin+1, maxw=Math.max(Math.max(rw, gw), bw), total=0;
        Map<Integer, Integer> partialsum=new HashMap<Integer, Integer>();
        Map<Integer, Integer> lookaheadsum=new HashMap<Integer, Integer>();
        if(maxw==rw){
            for(int i=box.rMin; i<=box.rMax; i++){
                int sum=0;
                for(int j=box.gMin; j<=box.gMax; j++){
                    for(int k=box.bMin; k<=box.bMax; k++){
                        int bucketIndex=toHistogramIndex(i, j, k);
                        Integer tempIndex=hist.get(bucketIndex);
                        sum+=(tempIndex==null?0:tempIndex);
                    }
                }
                total+=sum;
                partialsum.put(i, total);
            }
        } else if(maxw==gw){
            for(int i=box.gMin; i<=box.gMax; i++){
                int sum=0;
                for(int j=box.rMin; j<=box.rMax; j++){
                    for(int k=box.bMin; k<=box.bMax; k++){
                        int bucketIndex=toHistogramIndex(j, i, k);
                        Integer tempIndex=hist.get(bucketIndex);
                        sum+=(tempIndex==null?0:tempIndex);
                    }
                }
                total+=sum;
                partialsum.put(i, total);
            }
        } else{
            for(int i=box.bMin; i<=box.bMax; i++){
                int sum=0;
                for(int j=box.rMin; j<=box.rMax; j++){
                    for(int k=box.gMin; k<=box.gMax; k++){
                        int bucketIndex=toHistogramIndex(j, k, i);
                        Integer tempIndex=hist.get(bucketIndex);
                        sum+=(tempIndex==null?0:tempIndex);
                    }
                }
                total+=sum;
                partialsum.put(i, total);
            }
        }
        for(int i : partialsum.keySet()){
            lookaheadsum.put(i, total-i);
        }
        // The chosen axis travels to splitBox as "r", "g" or "b".
        return splitBox(((maxw==rw)?"r":((maxw==gw)?"g":"b")), box, 
                partialsum, lookaheadsum, total);
    }

    /**
     * Cuts the box in two along the axis named by le and returns both halves.
     */
    private static ColorBox[] splitBox(String le, ColorBox box, Map<Integer, 
            Integer> partialsum, Map<Integer, Integer> lookaheadsum, int total){
        ColorBox firstBox=null, secondBox=null;
        int rw=0, gw=0, bw=0, begin=0, end=0;
        if("r".equals(le)){
            begin=box.getRMin();
            end=box.getRMax();
        } else if("g".equals(le)){
            begin=box.getGMin();
            end=box.getGMax();
        } else if("b".equals(le)){
            begin=box.getBMin();
            end=box.getBMax();
        }
        // Walks up the axis to the first slice whose running count passes half the total (integer
        // division); in splitBox, rw and gw hold its distance to the lower and upper ends.
        for(int i=begin; i<=end; i++){
            if(partialsum.get(i)>total/2){
                firstBox=box.copy();
                secondBox=box.copy();
                rw=i-begin;
                gw=end-i;
                // The cut moves half-way into the longer remaining side. E.g. axis 0..9 passing
                // half at i=3: rw=3, gw=6, i=min(8, 3+3)=6, so the halves are 0..6 and 7..9. The
                // end-1 bound keeps at least one slice for the second half.
                if(rw<=gw){
                    for(i=Math.min(end-1, i+gw/2); partialsum.get(i)==null; 
                            i++);
                    Integer tempIndex=lookaheadsum.get(i);
                    for(;(tempIndex==null&&partialsum.get(i-1)!=null); i--, 
                            tempIndex=lookaheadsum.get(i));
                } else{
                    for(i=Math.max(begin, i-1-rw/2); partialsum.get(i)==null; 
                            i++);
                    Integer tempIndex=lookaheadsum.get(i);
                    for(;(tempIndex==null&&partialsum.get(i-1)!=null); i--, 
                            tempIndex=lookaheadsum.get(i));
                }
                // The first half keeps the low slices up to i inclusive and the second starts at
                // i+1. Both are fresh copies with empty caches, so their counts are computed for
                // the new bounds.
                if("r".equals(le)){
                    firstBox.setRMax(i);
                    secondBox.setRMin(firstBox.getRMax()+1);
                } else if("g".equals(le)){
                    firstBox.setGMax(i);
                    secondBox.setGMin(firstBox.getGMax()+1);
                } else if("b".equals(le)){
                    firstBox.setBMax(i);
                    secondBox.setBMin(firstBox.getBMax()+1);
                }
                return new ColorBox[] {
                        firstBox, secondBox
                        };
            }
        }
        return null;
    }
    
    private static Palette quantize(List<int[]> pixels, int maxcolors){

        // 检查输入
        if(null==pixels||pixels.isEmpty()||maxcolors<2||maxcolors>256){
            // getDominantColor turns this null into its own null result through the thrown and
            // caught exception.
            return null;
        }

        // 统计像素颜色直方图
        Map<Integer, Integer> hist=buildHistogram(pixels);

        // 用所有像素的RGB范围创建初始 ColorBox
        ColorBox initial=createColorBox(pixels, hist);
        // A mutable list is needed because refineBoxes removes and adds boxes in place.
        final List<ColorBox> initList = new ArrayList<ColorBox>();
        initList.add(initial);
        // 使用standard MMCQ算法将颜色分开
        List<ColorBox> first=refineBoxes(initList, maxcolors
                * FRACTION_TARGET, hist, 1, 0).getBoxes();
        // The second pass continues from the first pass's boxes, with colorCount restarted at 1
        // and a target of maxcolors minus the boxes held. E.g. with 16 colours and 12 boxes left
        // by the first pass, the target is 4, allowing up to 3 more two-way cuts.
        List<ColorBox> second = refineBoxes(first, maxcolors - first.size(), hist, 1, 0).getBoxes();
        // Sorts by freshly recomputed population, largest first, so swatch 0 is the most populous
        // box.
        Collections.sort(second, new Comparator(){

            public int compare(Object lhs, Object rhs){
                return comparePopulation((ColorBox) lhs, (ColorBox) rhs);
            }

            public int comparePopulation(ColorBox lhs, ColorBox rhs){
                return Double.compare(rhs.getPopulation(true), lhs
                        .getPopulation(true));
            }
        });
        Palette palette=new Palette();
        for(ColorBox colorBox : second){
            // Boxes holding no samples get no swatch.
            if(colorBox.getPopulation(false)>0){
                palette.addSwatch(colorBox);
            }
        }
        return palette;
    }

    /**
     * Each round pops the last box, which the ascending sort makes the one with the largest
     * population times volume, cuts it and pushes the parts back, mutating boxQueue in place.
     * colorCount rises by one per two-way cut. The loop ends when colorCount reaches target, when
     * cutBox yields nothing, or at the iteration cap.
     */
    private static BoxCutResult refineBoxes(List<ColorBox> boxQueue, double target, 
            Map<Integer, Integer> hist, 
            int colorCount, int iterations){
        while(iterations<MAX_ITERATIONS){
            ColorBox bx=boxQueue.get(boxQueue.size()-1);
            boxQueue.remove(boxQueue.size()-1);

            // An empty box is pushed back and resorted; with weight 0 it sinks to the front, so
            // the next round takes the next heaviest box. This costs one iteration.
            if(bx.getPopulation(false)==0){
            	boxQueue.add(bx);
                Collections.sort(boxQueue, new Comparator(){
                    public int compare(Object lhs, Object rhs){
                        return compareWeight((ColorBox) lhs, (ColorBox) rhs);
                    }

                    public int compareWeight(ColorBox lhs,ColorBox rhs){
                        double volume1=lhs.getPopulation(false)
                                *lhs.getVolume(false);
                        double volume2=rhs.getPopulation(false)
                                *rhs.getVolume(false);
                        if(volume1>volume2){
                            return 1;
                        }else if(volume1==volume2){
                            return 0;
                        }else if(volume1<volume2){
                            return -1;
                        }
                        return 0;
                    }
                });
                iterations++;
                continue;
            }
            ColorBox[] cutResult=cutBox(hist, bx);
            ColorBox firstBox = null, secondBox = null;
            if(cutResult == null){
                return new BoxCutResult(boxQueue, colorCount, iterations);
            }
            firstBox = cutResult[0];
            if(cutResult.length > 1){
            	secondBox = cutResult[1];
            }
            if(null==firstBox){
            	return new BoxCutResult(boxQueue, colorCount, iterations);
            }
            boxQueue.add(firstBox);
            if(null!=secondBox){
                boxQueue.add(secondBox);
                colorCount++;
            }

            if(colorCount>=target){
            	return new BoxCutResult(boxQueue, colorCount, iterations);
            }
            // The post-increment compares the count from before this round.
            if(iterations++>MAX_ITERATIONS){
            	return new BoxCutResult(boxQueue, colorCount, iterations);
            }
            // Ascending weight; e.g. 10 samples over 8 buckets (80) sorts after 40 samples in 1
            // bucket (40), so the wider box is cut first.
            Collections.sort(boxQueue, new Comparator(){
                public int compare(Object lhs, Object rhs){
                    return compareWeight((ColorBox) lhs, (ColorBox) rhs);
                }
                public int compareWeight(ColorBox lhs,ColorBox rhs){
                    double volume1=lhs.getPopulation(false)
                            *lhs.getVolume(false);
                    double volume2=rhs.getPopulation(false)
                            *rhs.getVolume(false);
                    if(volume1>volume2){
                        return 1;
                    }else if(volume1==volume2){
                        return 0;
                    }else if(volume1<volume2){
                        return -1;
                    }
                    return 0;
                }
            });

        }
        return new BoxCutResult(boxQueue, colorCount, iterations);
    }

    /**
     * Packs three 5-bit values as r<<10 | g<<5 | b, giving 0..32767 for inputs in 0..31.
     */
    private static int toHistogramIndex(int red, int green, int blue){
        return (red<<(2*MAX_SHIFT_BITS))+(green<<MAX_SHIFT_BITS)+blue;
    }

    /**
     * Holds the box list itself as it stood when refineBoxes stopped, together with the count and
     * iterations; quantize reads only the boxes.
     */
    static class BoxCutResult{
        private List<ColorBox> boxes;
        private int colorCount;
        private int iterations;

        public List<ColorBox> getBoxes(){
            return boxes;
        }

        public void setBoxes(List<ColorBox> boxes){
            this.boxes=boxes;
        }

        public int getColorCount(){
            return colorCount;
        }

        public void setColorCount(int colorCount){
            this.colorCount=colorCount;
        }

        public int getIterations(){
            return iterations;
        }

        public void setIterations(int iterations){
            this.iterations=iterations;
        }

        public BoxCutResult(List<ColorBox> boxes, int colorCount, int iterations){
            super();
            this.boxes=boxes;
            this.colorCount=colorCount;
            this.iterations=iterations;
        }
    }

    /**
     * Pairs a box with the colour it stands for.
     */
    public static class Swatch{
        private ColorBox box;
        private int[] rgb;

        public Swatch(ColorBox box, int[] rgb){
            this.box=box;
            this.rgb=rgb;
        }

        public ColorBox getBox(){
            return box;
        }

        public void setBox(ColorBox box){
            this.box=box;
        }

        public int[] getRgb(){
            return rgb;
        }

        public void setRgb(int[] rgb){
            this.rgb=rgb;
        }

    }

    public static class Palette{
        private ArrayList<Swatch> swatches;

        public Palette(){
            swatches=new ArrayList<Swatch>();
        }

        /**
         * The swatch colour is the box centroid, computed now and cached in the box.
         */
        public void addSwatch(ColorBox box){
        	swatches.add(new Swatch(box, box.getCentroid(false)));
        }

        public List<Swatch> getSwatches(){
            return swatches;
        }

        public int getSwatchCount(){
            return swatches.size();
        }

        /**
         * Returns the colour of the first swatch, in list order, whose box holds rgb in bucket
         * units. Otherwise it returns the nearest colour, which is null when there are no
         * swatches.
         */
        public int[] getColorForRgb(int[] rgb){
            for(Swatch swatch : swatches){
                if(swatch.box.contains(rgb)){
                    return swatch.rgb;
                }
            }
            return findNearestColor(rgb);
        }

        /**
         * Uses Euclidean distance over 0..255 channels; the strict < keeps the earliest swatch
         * when distances tie.
         */
        public int[] findNearestColor(int[] rgb){
            int[] result = null;
            Double minDis = null;
            for(Swatch swatch : swatches){
                Double tempMinDis = Math.sqrt(Math.pow(rgb[0] - swatch.getRgb()[0], 2)
                        + Math.pow(rgb[1] - swatch.getRgb()[1], 2) + Math.pow(rgb[2]
                                        - swatch.getRgb()[2], 2));
                if(minDis == null || tempMinDis < minDis){
                    minDis = tempMinDis;
                    result = swatch.getRgb();
                }
            }
            return result;
        }
    }

    /**
     * Inclusive bucket bounds on each 5-bit axis, plus the histogram the box counts from. Volume,
     * population and centroid are cached on first use, and the setters don't clear them, so bounds
     * must be final before the first such call unless force is true.
     */
    public static class ColorBox{
        private int rMin;
        private int rMax;
        private int gMin;
        private int gMax;
        private int bMin;
        private int bMax;
        private Map<Integer, Integer> histogram;

        private int[] centroid;
        private Integer cachedVolume;
        private Integer cachedPopulation;
        
        /**
         * Returns a copy with its own histogram map and no cached values.
         */
        public Object clone() throws CloneNotSupportedException{
        	return copy();
        }
        
        public ColorBox(int rMin, int rMax, int gMin, int gMax, int bMin, 
                int bMax,Map<Integer, Integer> histogram){
            super();
            this.rMin= rMin;
            this.rMax= rMax;
            this.gMin= gMin;
            this.gMax= gMax;
            this.bMin= bMin;
            this.bMax= bMax;
            this.histogram= histogram;
        }
        
        /**
         * Inclusive widths multiplied together; e.g. r 0..6, g 2..2, b 0..3 gives 7*1*4 = 28.
         */
        public int getVolume(boolean force){
            if (cachedVolume == null || force){
                cachedVolume = ((rMax - rMin + 1) * (gMax - gMin + 1) *
                        (bMax - bMin + 1));
            }
            return cachedVolume;
        }

        public ColorBox copy(){
            return new ColorBox(rMin, rMax, gMin, gMax, bMin, bMax, 
                    new HashMap<Integer,Integer>(histogram));
        }

        /**
         * Count-weighted mean of bucket centres, scaled by 8 back to 0..255; e.g. bucket 31 has
         * centre 31.5*8 = 252. The sums are truncated to int at each addition.
         */
        public int[] getCentroid(boolean force){
            if (centroid == null || force){
                int rsum = 0, gsum = 0, bsum = 0, total = 0;
                for (int i = rMin; i <= rMax; i++)
                {
                    for (int j = gMin; j <= gMax; j++)
                    {
                        for (int k = bMin; k <= bMax; k++)
                        {
                            int histoindex = toHistogramIndex(i, j, k);
                            Integer hval = histogram.get(histoindex);
                            int h= (hval==null?0:hval);
                            total += h;
                            rsum = (int)(rsum + (h * (i + 0.5) * 8));
                            gsum = (int)(gsum + (h * (j + 0.5) * 8));
                            bsum = (int)(bsum + (h * (k + 0.5) * 8));
                        }
                    }
                }
                if (total > 0)
                {
                    centroid = new int[] { rsum / total, gsum / total, 
                            bsum / total };
                }
                else
                {
                    // An empty box falls back to the midpoint of its bounds; e.g. r 30..31 gives
                    // (62*8)/2 = 248.
                    centroid = new int[] { ((rMin + rMax + 1) * 8) / 
                            2, (gMin + gMax + 1) * 8 / 2,
                            (bMin + bMax + 1) * 8 / 2 };
                }
            }
            return centroid;
        }

        /**
         * Takes raw 0..255 channels and shifts them by 3 into bucket units before comparing with
         * the bounds.
         */
        public boolean contains(int[] pixel){
            int rval = pixel[0] >> 3;
            int gval = pixel[1] >> 3;
            int bval = pixel[2] >> 3;
            return (rval >= rMin && rval <= rMax && gval >= gMin && gval <=
                    gMax && bval >= bMin && bval <= bMax);
        }
        /**
         * Sums counts over every bucket inside the bounds, so the cost grows with volume: up to
         * 32768 lookups for a full-range box.
         */
        public int getPopulation(boolean force){
            if (cachedPopulation == null || force){
                int total = 0;
                for (int i = rMin; i <= rMax; i++){
                    for (int j = gMin; j <= gMax; j++){
                        for (int k = bMin; k <= bMax; k++){
                            int histoindex = toHistogramIndex(i, j, k);
                            Integer value = histogram.get(histoindex);
                            total += (value==null?0:value);
                        }
                    }
                }
                cachedPopulation = total;
            }
            return cachedPopulation;
        }
        public int getRMin(){
            return rMin;
        }
        public void setRMin(int rMin){
            this.rMin= rMin;
        }
        public int getRMax(){
            return rMax;
        }
        public void setRMax(int rMax){
            this.rMax= rMax;
        }
        public int getGMin(){
            return gMin;
        }
        public void setGMin(int min){
            gMin= min;
        }
        public int getGMax(){
            return gMax;
        }
        public void setGMax(int gMax){
            this.gMax= gMax;
        }
        public Map<Integer, Integer> getHistogram(){
            return histogram;
        }
        public void setHistogram(Map<Integer, Integer> histogram){
            this.histogram= histogram;
        }
        public int getBMin(){
            return bMin;
        }
        public void setBMin(int min){
            bMin= min;
        }
        public int getBMax(){
            return bMax;
        }
        public void setBMax(int max){
            bMax= max;
        }
    }
}
