/*
 * Holds the layout data for a campaign map screen: which background image each chapter uses, where
 * each node sits on that image, the image's reference width and height, and which icon asset and
 * placement fractions to use for minor and major nodes. Node positions are built once in the
 * constructor as two parallel per-chapter lists of float arrays. A single eagerly created instance
 * is shared through getInstance, so lookups never rebuild the tables. Chapters are zero-based
 * throughout: chapter 0 gets the chapter_one_map background and the CH1 boss constants. No method
 * here changes a stored value after construction, and each lookup has its own rule for a chapter
 * past the end of its table.
 */
package com.prirevik.rpg.ui.widgets.campaign;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances carry only the two position lists; getMap and the size getters read no fields, and the
 * icon lookups are static, so they give the same results whichever instance is used.
 */
public class CampaignMapData {

    public static final boolean DEBUG_MAPS = false;

    /**
     * Returns the instance built during class initialization, so every caller shares one object
     * and one set of position tables.
     */
    public static CampaignMapData getInstance() {
        return INSTANCE;
    }

    /**
     * Created eagerly when the class is initialized, so the constructor has finished before any
     * getInstance call can return. The constructor is public, so code can still build separate
     * instances, each with its own newly built lists holding the same literal values.
     */
    private static CampaignMapData INSTANCE = new CampaignMapData();

    /**
     * Outer index is the zero-based chapter and inner index the node number; the value is the
     * node's horizontal position on that chapter's map image. Rows are appended in chapter order
     * by the constructor, so list position is the only link between a row and its chapter.
     */
    private List<float[]> chapterPositionsX;
    /**
     * Parallel to chapterPositionsX: row i here holds the vertical positions for the same chapter
     * and the same node order as row i there. getNodeX and getNodeY clamp against their own list
     * sizes, so both lists must keep the same number of rows, or a chapter past the end of one
     * list would be read from a different row of the other.
     */
    private List<float[]> chapterPositionsY;
    /**
     * Fills both lists with one row per chapter, adding an X row and then its matching Y row, so
     * afterwards both lists hold 29 rows with indices 0 to 28.
     */
    public CampaignMapData() {

        // Rows are only appended here and later read by index; no code in this class removes or
        // reorders them.
        chapterPositionsX = new ArrayList<>();
        chapterPositionsY = new ArrayList<>();

        // Node positions on each chapter map, one X and one Y array per chapter
        chapterPositionsX.add(new float[]{95.0f,260.0f,255.0f,150.0f,350.0f,390.0f,450.0f,600.0f,600.0f,580.0f,700.0f,810.0f,930.0f,1030.0f,950.0f,780.0f,820.0f,930.0f,1060.0f, 0.0f});
        // Row 0, chapter 0: paired with the X row just above, node 0 is at (95, 60) and node 18 at
        // (1060, 50). The rows here hold twenty values, node indices 0 to 18 followed by 0.0f at
        // index 19, so getNodeX(0, 19) and getNodeY(0, 19) both return 0.0f.
        chapterPositionsY.add(new float[]{ 60.0f,80.0f,220.0f,320.0f,390.0f,260.0f, 30.0f,90.0f,220.0f,350.0f,430.0f,450.0f,390.0f, 300.0f, 235.0f,180.0f,45.0f, 30.0f,50.0f,0.0f});

        // Row 1, chapter 1. Across the rows, X values stay below 1200 and Y values below 531,
        // inside the reference size that getOriginalMapWidth and getOriginalMapHeight report for
        // chapters other than 0.
        chapterPositionsX.add(new float[]{150.0f, 280.0f, 360.0f, 500.0f, 495.0f, 420.0f, 290.0f, 425.0f, 515.0f, 640.0f, 770.0f, 730.0f, 820.0f, 1000.0f, 1110.0f, 1010.0f, 900.0f, 910.0f, 1050.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 180.0f, 260.0f, 300.0f, 290.0f, 190.0f, 140.0f,  40.0f,  28.0f,  30.0f,  50.0f, 130.0f, 230.0f, 330.0f, 365.0f,  320.0f, 200.0f, 175.0f,  60.0f,   30.0f,   0.0f});

        chapterPositionsX.add(new float[]{100.0f, 250.0f, 270.0f, 230.0f, 390.0f, 490.0f, 500.0f, 400.0f, 560.0f, 700.0f, 860.0f, 970.0f, 900.0f, 750.0f, 635.0f, 630.0f, 790.0f, 880.0f, 1020.0f, 0.0f});
        chapterPositionsY.add(new float[]{  50.0f,  90.0f, 180.0f, 270.0f, 310.0f, 280.0f, 130.0f,  60.0f,  30.0f,  30.0f,  35.0f,  40.0f, 130.0f, 170.0f,  220.0f, 330.0f, 400.0f, 410.0f,  330.0f, 0.0f});

        chapterPositionsX.add(new float[]{180.0f, 330.0f, 410.0f, 500.0f, 410.0f, 340.0f, 250.0f, 410.0f, 500.0f, 630.0f, 695.0f, 735.0f, 860.0f, 900.0f, 910.0f, 965.0f, 1060.0f, 1040.0f, 1060.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 280.0f, 350.0f, 335.0f, 270.0f, 200.0f, 160.0f,  40.0f,  40.0f,  50.0f,  95.0f, 275.0f, 370.0f, 350.0f, 265.0f,  175.0f,  45.0f, 130.0f, 220.0f,   310.0f,   0.0f});

        chapterPositionsX.add(new float[]{120.0f, 110.0f, 140.0f, 260.0f, 390.0f, 470.0f, 600.0f, 640.0f, 570.0f, 460.0f, 590.0f, 730.0f, 880.0f, 920.0f, 840.0f, 760.0f, 870.0f, 960.0f, 1060.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 300.0f, 225.0f, 130.0f, 140.0f, 90.0f, 50.0f,  70.0f, 195.0f, 255.0f, 300.0f, 405.0f, 415.0f, 350.0f, 270.0f, 230.0f, 100.0f,  40.0f,  50.0f,   120.0f,  0.0f});

        chapterPositionsX.add(new float[]{170.0f, 250.0f, 160.0f, 280.0f, 410.0f, 490.0f, 580.0f, 540.0f, 480.0f, 630.0f, 760.0f, 820.0f, 780.0f, 850.0f, 930.0f, 1050.0f, 1100.0f, 1020.0f, 1020.0f, 0.0f});
        // The bare 230 among the float literals is an int constant that Java widens to 230.0f
        // inside a float array initializer, so it reads back like its neighbours.
        chapterPositionsY.add(new float[]{ 280.0f, 200.0f, 140.0f, 40.0f, 50.0f, 80.0f,  170.0f, 290.0f, 360.0f, 365.0f, 350.0f, 280.0f, 140.0f, 50.0f,  35.0f,  40.0f, 150.0f, 230,   330.0f,  0.0f});

        chapterPositionsX.add(new float[]{120.0f, 140.0f, 100.0f, 190.0f, 310.0f, 380.0f, 340.0f, 480.0f, 560.0f, 675.0f, 810.0f, 780.0f, 650.0f, 670.0f, 770.0f, 885.0f, 1000.0f, 1020.0f, 1080.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 320.0f, 230.0f, 140.0f, 40.0f, 80.0f,  140.0f, 220.0f, 320.0f, 350.0f, 345.0f, 340.0f, 250.0f, 140.0f, 50.0f,  40.0f,  35.0f, 120.0f,  210,   300.0f, 0.0f});

        chapterPositionsX.add(new float[]{160.0f, 120.0f, 200.0f, 300.0f, 450.0f, 530.0f, 430.0f, 430.0f, 510.0f, 605.0f, 730.0f, 750.0f, 660.0f, 720.0f, 820.0f, 925.0f, 1040.0f, 1060.0f, 1070.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 200.0f, 140.0f, 70.0f, 50.0f, 60.0f, 110.0f,  180.0f, 310.0f, 380.0f, 385.0f, 370.0f, 280.0f, 190.0f, 110.0f, 85.0f,  100.0f, 140.0f,  240.0f,   320.0f, 0.0f});

        chapterPositionsX.add(new float[]{110.0f, 230.0f, 180.0f, 320.0f, 470.0f, 510.0f, 400.0f, 450.0f, 570.0f, 700.0f, 830.0f, 950.0f, 1070.0f, 950.0f, 830.0f, 700.0f, 870.0f, 990.0f, 1120.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 300.0f, 230.0f, 120.0f, 30.0f, 50.0f, 150.0f,  210.0f, 330.0f, 360.0f, 360.0f, 360.0f, 320.0f, 250.0f, 200.0f, 170.0f,  50.0f, 30.0f,  40.0f,   70.0f, 0.0f});

        chapterPositionsX.add(new float[]{95.0f,260.0f,235.0f,160.0f,320.0f,400.0f,450.0f,610.0f,570.0f,580.0f,740.0f,850.0f,990.0f,1000.0f,910.0f,780.0f,820.0f,940.0f,1090.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 60.0f,80.0f,200.0f,320.0f,350.0f,220.0f, 30.0f,90.0f,220.0f,330.0f,380.0f,390.0f,350.0f, 250.0f, 200.0f,150.0f,45.0f, 30.0f,70.0f,0.0f});

        chapterPositionsX.add(new float[]{140.0f, 280.0f, 380.0f, 525.0f, 500.0f, 390.0f, 280.0f, 425.0f, 550.0f, 700.0f, 770.0f, 730.0f, 820.0f, 1000.0f, 1110.0f, 1010.0f, 900.0f, 940.0f, 1100.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 150.0f, 260.0f, 300.0f, 280.0f, 180.0f, 130.0f,  40.0f,  28.0f,  30.0f,  30.0f, 180.0f, 280.0f, 330.0f, 365.0f,  320.0f, 200.0f, 155.0f,  60.0f,   30.0f,   0.0f});

        chapterPositionsX.add(new float[]{100.0f, 250.0f, 270.0f, 230.0f, 390.0f, 490.0f, 500.0f, 400.0f, 560.0f, 700.0f, 860.0f, 970.0f, 900.0f, 750.0f, 635.0f, 630.0f, 800.0f, 910.0f, 1060.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 50.0f, 90.0f, 180.0f, 270.0f, 310.0f, 280.0f, 130.0f,  60.0f,  30.0f,  30.0f,  35.0f,  40.0f, 130.0f, 170.0f,  220.0f, 320.0f, 400.0f, 400.0f, 280.0f, 0.0f});


        // Row 12, which getNodeX and getNodeY read for the chapter whose background getMap
        // resolves to the chapter_thirteen_map path.
        chapterPositionsX.add(new float[]{110.0f, 290.0f, 210.0f, 140.0f, 290.0f, 400.0f, 550.0f, 600.0f, 500.0f, 650.0f, 780.0f, 800.0f, 730.0f,  820.0f, 940.0f, 1020.0f, 900.0f, 950.0f, 1090.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 30.0f, 120.0f, 200.0f, 280.0f, 330.0f, 350.0f, 320.0f, 200.0f, 100.0f, 32.0f,  56.0f, 150.0f, 260.0f,  380.0f, 380.0f, 240.0f, 140.0f, 60.0f,   40.0f,  0.0f});

        chapterPositionsX.add(new float[]{90.0f, 110.0f, 170.0f, 300.0f, 390.0f, 470.0f, 600.0f, 640.0f, 550.0f, 420.0f, 590.0f, 730.0f, 890.0f, 930.0f, 840.0f, 790.0f, 910.0f, 1010.0f, 1090.0f, 0.0f});
        chapterPositionsY.add(new float[]{300.0f, 200.0f, 130.0f, 160.0f, 80.0f,  40.0f,  55.0f, 210.0f, 260.0f, 300.0f, 390.0f, 400.0f, 360.0f, 270.0f, 230.0f, 100.0f,  40.0f, 80.0f,   160.0f, 0.0f});

        chapterPositionsX.add(new float[]{120.0f, 270.0f, 160.0f, 260.0f, 415.0f, 530.0f, 590.0f, 540.0f, 480.0f, 630.0f, 760.0f, 820.0f, 800.0f,  890.0f, 1000.0f, 1110.0f, 1100.0f, 1000.0f, 1090.0f, 0.0f});
        chapterPositionsY.add(new float[]{280.0f, 210.0f, 140.0f, 20.0f,  50.0f,  65.0f, 150.0f, 290.0f, 360.0f, 375.0f, 350.0f, 280.0f, 120.0f, 50.0f,   35.0f,   40.0f, 170.0f,  230.0f,  320.0f, 0.0f});

        chapterPositionsX.add(new float[]{120.0f, 240.0f, 160.0f, 160.0f, 360.0f, 490.0f, 630.0f, 620.0f, 500.0f, 360.0f, 480.0f, 600.0f, 750.0f, 900.0f, 890.0f, 880.0f, 1070.0f, 1130.0f, 1070.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 20.0f, 160.0f, 240.0f, 340.0f, 390.0f, 380.0f, 320.0f, 210.0f, 170.0f, 100.0f,  35.0f,  35.0f,  45.0f, 100.0f,  230.0f,  340.0f, 360.0f, 250.0f,   90.0f, 0.0f});

        chapterPositionsX.add(new float[]{ 90.0f,110.0f, 170.0f, 300.0f, 390.0f, 470.0f, 600.0f, 650.0f, 570.0f, 420.0f, 590.0f, 730.0f, 890.0f, 930.0f, 840.0f, 790.0f, 910.0f, 1010.0f, 1090.0f, 0.0f});
        chapterPositionsY.add(new float[]{300.0f,200.0f, 130.0f, 160.0f, 80.0f,  40.0f,  70.0f, 195.0f, 255.0f, 300.0f, 390.0f, 400.0f, 360.0f, 270.0f,  230.0f,  100.0f, 40.0f,   80.0f,   160.0f, 0.0f});

        chapterPositionsX.add(new float[]{120.0f, 230.0f, 150.0f, 185.0f, 360.0f, 480.0f, 650.0f, 660.0f, 610.0f, 460.0f, 350.0f, 780.0f, 890.0f, 900.0f,  870.0f, 880.0f, 1070.0f, 1110.0f, 1070.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 20.0f, 140.0f, 240.0f, 340.0f, 410.0f, 400.0f, 350.0f, 260.0f, 215.0f, 170.0f,  80.0f,  55.0f, 125.0f, 250.0f,  300.0f,  350.0f, 360.0f, 200.0f,   50.0f, 0.0f});

        chapterPositionsX.add(new float[]{140.0f,235.0f,290.0f,340.0f,450.0f,535.0f,625.0f,590.0f,520.0f,450.0f,590.0f,690.0f,755.0f, 805.0f, 870.0f,980.0f, 1070.0f, 975.0f, 1040.0f, 0.0f});
        chapterPositionsY.add(new float[]{ 35.0f,140.0f,220.0f,310.0f,375.0f,390.0f,300.0f,230.0f,190.0f, 50.0f, 45.0f,100.0f,180.0f, 320.0f, 405.0f,360.0f, 270.0f, 200.0f,   80.0f, 0.0f});

        chapterPositionsX.add(new float[]{130.0f, 105.0f, 170.0f, 300.0f, 370.0f, 480.0f, 600.0f, 620.0f, 520.0f, 420.0f, 590.0f, 730.0f, 880.0f,  930.0f, 840.0f,790.0f, 910.0f,1010.0f,1090.0f,0.0f});
        chapterPositionsY.add(new float[]{300.0f, 220.0f, 150.0f, 160.0f,  70.0f,  65.0f,  40.0f, 195.0f, 215.0f, 300.0f, 400.0f, 410.0f, 350.0f,  270.0f, 210.0f, 70.0f,  40.0f,  80.0f,  160.0f,0.0f});

        chapterPositionsX.add(new float[]{ 90.0f, 200.0f, 240.0f, 330.0f, 440.0f, 445.0f, 470.0f, 620.0f, 730.0f, 710.0f, 620.0f,  710.0f, 850.0f,  980.0f, 1040.0f,1000.0f, 920.0f, 1000.0f, 1100.0f, 0.0f});
        chapterPositionsY.add(new float[]{360.0f, 320.0f, 235.0f,  85.0f, 195.0f, 280.0f, 350.0f, 415.0f, 360.0f, 200.0f, 150.0f,  110.0f,  48.0f,   80.0f,  130.0f, 220.0f, 330.0f,  410.0f,  370.0f, 0.0f});

        chapterPositionsX.add(new float[]{130.0f, 250.0f, 380.0f, 340.0f, 280.0f, 330.0f, 450.0f, 580.0f, 610.0f, 610.0f, 650.0f,  750.0f, 800.0f,  790.0f, 860.0f, 980.0f, 1010.0f, 1000.0f, 1100.0f, 0.0f});
        chapterPositionsY.add(new float[]{340.0f, 430.0f, 370.0f, 230.0f, 160.0f,  80.0f,  30.0f,  60.0f, 160.0f, 240.0f, 370.0f,  410.0f, 280.0f, 180.0f, 100.0f, 100.0f,  240.0f, 340.0f,  370.0f, 0.0f});

        chapterPositionsX.add(new float[]{170.0f, 243.0f, 269.0f, 320.0f, 510.0f, 520.0f, 410.0f, 405.0f, 470.0f, 615.0f, 738.0f,  755.0f, 750.0f,  865.0f, 955.0f,  890.0f,  850.0f, 910.0f, 1050.0f, 0.0f});
        chapterPositionsY.add(new float[]{130.0f, 220.0f, 310.0f, 380.0f, 400.0f, 320.0f, 220.0f, 150.0f,  75.0f,  60.0f, 140.0f,  235.0f, 323.0f,  405.0f, 350.0f, 243.0f, 156.0f,   74.0f,  100.0f, 0.0f});

        chapterPositionsX.add(new float[]{138.0f, 270.0f, 200.0f, 180.0f, 220.0f, 310.0f, 430.0f, 340.0f, 380.0f, 490.0f, 605.0f,  685.0f, 755.0f,  790.0f, 690.0f,  790.0f,  900.0f, 940.0f, 1055.0f, 0.0f});
        chapterPositionsY.add(new float[]{303.0f, 305.0f, 235.0f, 110.0f,  30.0f,  65.0f,  90.0f, 220.0f, 303.0f, 365.0f, 400.0f,  360.0f, 285.0f,  210.0f, 140.0f,   55.0f,  100.0f,  180.0f,  160.0f, 0.0f});

        chapterPositionsX.add(new float[]{158.0f, 250.0f, 200.0f, 187.0f, 310.0f, 400.0f, 520.0f, 555.0f, 590.0f, 550.0f, 655.0f, 725.0f,  778.0f,  685.0f, 700.0f,  805.0f,  920.0f, 935.0f, 1060.0f, 0.0f});
        chapterPositionsY.add(new float[]{372.0f, 310.0f, 245.0f, 107.0f,  95.0f,  70.0f,  55.0f, 180.0f, 260.0f, 332.0f, 362.0f, 340.0f, 236.0f,  195.0f, 120.0f,   60.0f,  150.0f, 224.0f,  248.0f, 0.0f});

        chapterPositionsX.add(new float[]{215.0f, 250.0f, 175.0f, 140.0f, 280.0f, 385.0f, 490.0f, 520.0f, 535.0f, 620.0f, 740.0f,  835.0f, 955.0f, 1048.0f,  980.0f,  885.0f,  830.0f,  900.0f, 1030.0f, 0.0f});
        chapterPositionsY.add(new float[]{360.0f, 295.0f, 220.0f,  95.0f,  70.0f,  85.0f, 105.0f, 220.0f, 300.0f, 345.0f, 395.0f,  405.0f, 365.0f,  315.0f, 275.0f,  205.0f,  140.0f,  100.0f,   80.0f, 0.0f});

        chapterPositionsX.add(new float[]{100.0f, 140.0f, 165.0f, 175.0f, 290.0f, 385.0f, 490.0f, 500.0f, 485.0f, 550.0f, 670.0f, 760.0f,  850.0f,  880.0f, 850.0f,780.0f, 880.0f,980.0f,1080.0f,0.0f});
        chapterPositionsY.add(new float[]{330.0f, 270.0f, 200.0f,  75.0f,  70.0f,  70.0f,  75.0f, 190.0f, 270.0f, 335.0f, 380.0f, 380.0f, 335.0f,  260.0f, 180.0f, 95.0f,  60.0f, 50.0f,  70.0f, 0.0f});

        chapterPositionsX.add(new float[]{135.0f, 255.0f, 375.0f, 325.0f, 215.0f, 310.0f, 470.0f, 520.0f, 510.0f, 600.0f, 725.0f, 835.0f,  860.0f,  775.0f, 685.0f, 760.0f, 940.0f, 990.0f, 1060.0f, 0.0f});
        chapterPositionsY.add(new float[]{110.0f,  85.0f, 132.0f, 230.0f, 300.0f, 410.0f, 370.0f, 285.0f, 140.0f,  35.0f,  50.0f,  75.0f, 150.0f,  250.0f, 320.0f, 370.0f, 415.0f, 320.0f,  210.0f, 0.0f});

        // Row 28, the last one; getNodeX and getNodeY fall back to this row for any chapter of 29
        // or more.
        chapterPositionsX.add(new float[]{123.0f, 243.0f, 340.0f, 294.0f, 228.0f, 297.0f, 430.0f, 555.0f, 588.0f, 562.0f, 687.0f,  790.0f, 903.0f,  936.0f, 856.0f,  810.0f,  925.0f, 1015.0f, 1098.0f, 0.0f});
        chapterPositionsY.add(new float[]{370.0f, 410.0f, 363.0f, 238.0f, 165.0f, 109.0f,  66.0f, 129.0f, 208.0f, 300.0f, 394.0f,  400.0f, 340.0f,  270.0f, 201.0f,   75.0f,   80.0f,   80.0f,  111.0f, 0.0f});
    }

    /**
     * Returns the asset path of a chapter's background image for a zero-based chapter index. No
     * int makes it throw: chapters without an explicit case fall into the modulo-9 cycle below.
     */
    public String getMap(int chapter) {
        String map;
        // Chapters 12 and 15 to 28 are matched first, each to its own path, so the cycle below
        // never sees them.
        if (chapter == 12) {
            map = "external_campaign_maps/external_campaign_maps/chapter_thirteen_map";
        } else if (chapter == 15) {
            map = "external_campaign_maps/external_campaign_maps/chapter_sixteen_map";
        } else if (chapter == 16) {
            map = "external_campaign_maps/external_campaign_maps/chapter_seventeen_map";
        } else if (chapter == 17) {
            map = "external_campaign_maps/external_campaign_maps/chapter_eighteen_map";
        } else if (chapter == 18) {
            map = "external_campaign_maps/external_campaign_maps/chapter_nineteen_map";
        } else if (chapter == 19) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_map";
        } else if (chapter == 20) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_one_map";
        } else if (chapter == 21) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_two_map";
        } else if (chapter == 22) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_three_map";
        } else if (chapter == 23) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_four_map";
        } else if (chapter == 24) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_five_map";
        } else if (chapter == 25) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_six_map";
        } else if (chapter == 26) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_seven_map";
        } else if (chapter == 27) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_eight_map";
        } else if (chapter == 28) {
            map = "external_campaign_maps/external_campaign_maps/chapter_twenty_nine_map";
        } else {
            // Remaining chapters cycle through nine paths by chapter % 9: chapter 1 gives
            // chapter_two_map, chapter 10 gives 10 % 9 = 1 and the same path, chapter 13 gives 4
            // and chapter_five_map, and chapter 29 gives 2 and chapter_three_map.
            switch (chapter % 9) {
                case 1:
                    // Only this case and the default read from base/campaign; the other cycle
                    // cases read from the external_campaign_maps folder.
                    map = "base/campaign/chapter_two_map";
                    break;
                case 2:
                    map = "external_campaign_maps/external_campaign_maps/chapter_three_map";
                    break;
                case 3:
                    map = "external_campaign_maps/external_campaign_maps/chapter_four_map";
                    break;
                case 4:
                    map = "external_campaign_maps/external_campaign_maps/chapter_five_map";
                    break;
                case 5:
                    map = "external_campaign_maps/external_campaign_maps/chapter_six_map";
                    break;
                case 6:
                    map = "external_campaign_maps/external_campaign_maps/chapter_seven_map";
                    break;
                case 7:
                    map = "external_campaign_maps/external_campaign_maps/chapter_eight_map";
                    break;
                case 8:
                    map = "external_campaign_maps/external_campaign_maps/chapter_nine_map";
                    break;
                // Reached for remainder 0, as for chapters 0, 9 and 36, and for any negative
                // chapter not divisible by nine, since Java's % keeps the dividend's sign: -1 % 9
                // is -1, which matches no case.
                default:
                    map = "base/campaign/chapter_one_map";
                    break;
            }
        }
        return map;
    }

    /**
     * Returns the stored horizontal position of a node for a zero-based chapter, read from the row
     * the constructor built for it.
     */
    public float getNodeX(int chapter, int node) {
        // check for out of bounds
        while (chapter >= chapterPositionsX.size()){
            chapter--;
        }
        // The node index is not clamped, so a node outside the row's length throws
        // ArrayIndexOutOfBoundsException.
        return chapterPositionsX.get(chapter)[node];
    }

    /**
     * Same lookup as getNodeX but against the Y list, so passing the same chapter and node to both
     * gives the node's position pair.
     */
    public float getNodeY(int chapter, int node) {
        // check for out of bounds
        while (chapter >= chapterPositionsY.size()){
            chapter--;
        }
        return chapterPositionsY.get(chapter)[node];
    }

    /**
     * Reference width of a chapter's map image. Both branches give 1200, so the result is 1200 for
     * every chapter, negative ones included.
     */
    public float getOriginalMapWidth(int chapter) {
        float width;
        switch(chapter) {
            case 0:
                width = 1200;
                break;
            default:
                width = 1200;
                break;
        }
        return width;
    }

    /**
     * Reference height of a chapter's map image: 600 for chapter 0 and 531 for every other int,
     * negative values included. Node coordinates in the tables stay within 1200 by 531 for every
     * chapter.
     */
    public float getOriginalMapHeight(int chapter) {
        float height;
        switch(chapter) {
            case 0:
                height = 600;
                break;
            default:
                height = 531;
                break;
        }
        return height;
    }

    // Child data for MinorNode Icon as a function of original map size
    static public enum MinorNodeIconData {
        /**
         * The four constants share widthPercent 0.55, heightPercent 1.0 and leftOffset 0.2 and
         * differ only in asset path; values are listed in constructor order: icon, widthPercent,
         * heightPercent, leftOffset.
         */
        TOWER_INTACT            ("base/campaign/intact_tower",           0.55f, 1.0f, 0.2f),
        TOWER_CRUMBLED          ("base/campaign/crumbly_tower",           0.55f, 1.0f, 0.2f),
        /**
         * Ocean variants, which getMinorNode selects only for chapter 15.
         */
        OCEAN_TOWER_INTACT      ("external_campaign_maps/external_campaign_maps/Ocean_Minor_Node_intact",           0.55f, 1.0f, 0.2f),
        OCEAN_TOWER_CRUMBLED    ("external_campaign_maps/external_campaign_maps/Ocean_Minor_Node_crumbled",           0.55f, 1.0f, 0.2f),
        ;

        /**
         * Copies each argument into the field of the same name; the statement order differs from
         * the parameter order, but each line is a plain copy, so the order has no effect.
         */
        MinorNodeIconData(String icon, float widthPercent, float heightPercent, float leftOffset) {
            this.icon = icon;
            this.heightPercent = heightPercent;
            this.widthPercent = widthPercent;
            this.leftOffset = leftOffset;
        }

        /**
         * The fields are public and not final, so any assignment to them changes the value for
         * every user of that constant.
         */
        public String icon;
        public float heightPercent, widthPercent, leftOffset;
    }

    /**
     * Chooses a minor node icon from the chapter and maxStars: chapter 15 with maxStars 2 yields
     * OCEAN_TOWER_CRUMBLED, and chapter 3 with maxStars 0 yields TOWER_INTACT.
     */
    static public MinorNodeIconData getMinorNode(int chapter, int node, int maxStars) {
        MinorNodeIconData data;
        // Only chapter 15 uses the ocean pair; every other chapter, negative ones included, gets
        // the base tower pair.
        if (chapter == 15) {
            data = maxStars > 0 ? MinorNodeIconData.OCEAN_TOWER_CRUMBLED : MinorNodeIconData.OCEAN_TOWER_INTACT;
        } else {
            // Any maxStars above zero selects the crumbled icon; zero and negative values select
            // the intact one.
            data = maxStars > 0 ? MinorNodeIconData.TOWER_CRUMBLED : MinorNodeIconData.TOWER_INTACT;
        }
        return data;
    }

    /**
     * Returns the boss icon for a major node by treating the MajorNodeIconData declaration order
     * as a table of seven entries per chapter. Chapter 0 owns ordinals 0 to 6, chapter 1 owns
     * ordinals 7 to 13, and so on up to chapter 28 with ordinals 196 to 202.
     */
    static public MajorNodeIconData getMajorNode(int chapter, int node) {
        // Step back one chapter of boss data at a time while out of bounds
        chapter *= 7;
        // There are 203 constants, 29 blocks of seven, so any chapter of 29 or more starts at 203
        // or beyond and is reduced in steps of seven to 196, the CH29 block. Because 203 is a
        // multiple of seven, the loop always lands on a block start. A negative base skips the
        // loop and throws ArrayIndexOutOfBoundsException in the lookups below. values() returns a
        // new array on each call, including each loop test.
        while (chapter >= MajorNodeIconData.values().length){
            chapter -= 7;
        }
        MajorNodeIconData data;
        // Only nodes 0, 3, 6, 9, 12, 15 and 18 have boss entries, and each maps to base + node /
        // 3: chapter 2 node 9 reads ordinal 14 + 3 = 17, which is CH3_BOSS4.
        if (node == 0) {
            data = MajorNodeIconData.values()[chapter];
        } else if (node == 3) {
            data = MajorNodeIconData.values()[chapter+1];
        } else if (node == 6) {
            data = MajorNodeIconData.values()[chapter+2];
        } else if (node == 9) {
            data = MajorNodeIconData.values()[chapter+3];
        } else if (node == 12) {
            data = MajorNodeIconData.values()[chapter+4];
        } else if (node == 15) {
            data = MajorNodeIconData.values()[chapter+5];
        } else if (node == 18) {
            data = MajorNodeIconData.values()[chapter+6];
        } else {
            data = MajorNodeIconData.CH1_BOSS1;
        }
        return data;
    }

    // Child data for MajorNode Icon as a function of original map size
    static public enum MajorNodeIconData {
        /**
         * Declaration order is the lookup key for getMajorNode: each chapter needs exactly seven
         * consecutive constants in node order, and inserting, removing or reordering a constant
         * shifts the icons of every later chapter. Values are assetKey, leftPercentOffset,
         * bottomPercentOffset, widthPercent and heightPercent, plus an optional internalScaling
         * that defaults to 1.0 when left out.
         */
        CH1_BOSS1   ("base/campaign/ch1_boss1", 0.22f, 0.06f, 0.6f, 0.9f, 1.2f),
        CH1_BOSS2   ("base/campaign/ch1_boss2", 0.18f, 0.06f, 0.8f, 0.95f, 1.1f),
        CH1_BOSS3   ("base/campaign/ch1_boss3", 0.12f, 0.12f, 0.87f, 0.88f),
        CH1_BOSS4   ("base/campaign/ch1_boss4", 0.12f, 0.0f, 0.89f, 1.0f),
        CH1_BOSS5   ("base/campaign/ch1_boss5", 0.2f, 0.05f, 0.62f, 0.95f, 0.8f),
        CH1_BOSS6   ("base/campaign/ch1_boss6", 0.15f, 0.0f, 0.86f, 1.0f, 0.8f),
        CH1_BOSS7   ("base/campaign/ch1_boss7", 0.12f, 0.05f, 0.88f, 0.95f, 0.8f),
        CH2_BOSS1   ("base/campaign/ch2_boss1",  0.06f, 0.05f, 0.94f, 0.95f),
        CH2_BOSS2   ("base/campaign/ch2_boss2",  0f, 0.1f, 1f, 0.9f, 0.8f),
        CH2_BOSS3   ("base/campaign/ch2_boss3",  0.05f, 0.05f, 0.9f, 0.95f, 0.8f),
        CH2_BOSS4   ("base/campaign/ch2_boss4",  0f, 0.05f, 1f, 0.95f, 0.8f),
        CH2_BOSS5   ("base/campaign/ch2_boss5",  0f, 0.05f, 1f, 0.95f),
        CH2_BOSS6   ("base/campaign/ch2_boss6",  0.07f, 0f, 0.8f, 1f, 0.8f),
        CH2_BOSS7   ("base/campaign/ch2_boss7",  0.07f, 0.05f, 0.93f, 0.95f, 0.9f),

        CH3_BOSS1   ("external_campaign_maps/external_campaign_maps/ch3_boss1", 0.25f, 0.05f, 0.75f, 0.98f),
        CH3_BOSS2   ("external_campaign_maps/external_campaign_maps/ch3_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 1.2f),
        CH3_BOSS3   ("external_campaign_maps/external_campaign_maps/ch3_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 1.0f),
        CH3_BOSS4   ("external_campaign_maps/external_campaign_maps/ch3_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.9f),
        CH3_BOSS5   ("external_campaign_maps/external_campaign_maps/ch3_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 1.2f),
        /**
         * Only the asset key is given, so the one-argument constructor fills in offsets of 0,
         * width and height of 1 and scaling of 1.0.
         */
        CH3_BOSS6   ("external_campaign_maps/external_campaign_maps/ch3_boss6"),
        CH3_BOSS7   ("external_campaign_maps/external_campaign_maps/ch3_boss7",  0.05f, 0.05f, 0.95f, 0.95f),

        CH4_BOSS1   ("external_campaign_maps/external_campaign_maps/ch4_boss1",  0.07f, 0.08f, 0.92f, 0.92f),
        CH4_BOSS2   ("external_campaign_maps/external_campaign_maps/ch4_boss2",  0.2f, 0.06f, 0.8f, 0.95f, 1.2f),
        CH4_BOSS3   ("external_campaign_maps/external_campaign_maps/ch4_boss3",  0.15f, 0.03f, 0.85f, 0.7f),
        CH4_BOSS4   ("external_campaign_maps/external_campaign_maps/ch4_boss4",  0.1f, 0.05f, 0.9f, 0.95f, 0.8f),
        CH4_BOSS5   ("external_campaign_maps/external_campaign_maps/ch4_boss5",  0.1f, 0.05f, 0.9f, 0.95f, 0.8f),
        CH4_BOSS6   ("external_campaign_maps/external_campaign_maps/ch4_boss6", 0.2f, 0.08f, 0.6f, 0.5f),
        CH4_BOSS7   ("external_campaign_maps/external_campaign_maps/ch4_boss7",  0.1f, 0.02f, 0.9f, 0.98f),

        CH5_BOSS1   ("external_campaign_maps/external_campaign_maps/ch5_boss1", 0.2f, 0.08f, 0.78f, 0.92f),
        CH5_BOSS2   ("external_campaign_maps/external_campaign_maps/ch5_boss2",  0.1f, 0.02f, 0.9f, 0.98f, 1.1f),
        CH5_BOSS3   ("external_campaign_maps/external_campaign_maps/ch5_boss3",  0.08f, 0.02f, 0.94f, 0.9f, 0.7f),
        CH5_BOSS4   ("external_campaign_maps/external_campaign_maps/ch5_boss4",  0.15f, 0.03f, 0.8f, 0.95f),
        CH5_BOSS5   ("external_campaign_maps/external_campaign_maps/ch5_boss5",  0.15f, 0.08f, 0.8f, 0.92f, 0.8f),
        CH5_BOSS6   ("external_campaign_maps/external_campaign_maps/ch5_boss6",  0.1f, 0.02f, 0.83f, 0.94f, 0.9f),
        CH5_BOSS7   ("external_campaign_maps/external_campaign_maps/ch5_boss7",  0.1f, 0.02f, 0.76f, 0.98f),

        CH6_BOSS1   ("external_campaign_maps/external_campaign_maps/ch6_boss1",  0.05f, 0.1f, 0.92f, 0.8f),
        CH6_BOSS2   ("external_campaign_maps/external_campaign_maps/ch6_boss2",  0.1f, 0.00f, 0.88f, 1.0f, 0.8f),
        CH6_BOSS3   ("external_campaign_maps/external_campaign_maps/ch6_boss3",  0.0f, 0.03f, 0.97f, 1f),
        CH6_BOSS4   ("external_campaign_maps/external_campaign_maps/ch6_boss4",  0.1f, 0.0f, 0.9f, 1.0f, 0.8f),
        CH6_BOSS5   ("external_campaign_maps/external_campaign_maps/ch6_boss5",  0.1f, 0.05f, 0.9f, 0.95f, 0.8f),
        CH6_BOSS6   ("external_campaign_maps/external_campaign_maps/ch6_boss6",  0.15f, 0.05f, 0.85f, 0.7f, 0.8f),
        CH6_BOSS7   ("external_campaign_maps/external_campaign_maps/ch6_boss7", 0.02f, 0.05f, 0.97f, 0.87f, 0.8f),

        CH7_BOSS1   ("external_campaign_maps/external_campaign_maps/ch7_boss1", 0.15f, 0.05f, 0.7f, 0.95f),
        CH7_BOSS2   ("external_campaign_maps/external_campaign_maps/ch7_boss2",  0.15f, 0.05f, 0.75f, 0.95f, 0.9f),
        CH7_BOSS3   ("external_campaign_maps/external_campaign_maps/ch7_boss3",  0.05f, 0.1f, 0.95f, 0.85f, 0.8f),
        CH7_BOSS4   ("external_campaign_maps/external_campaign_maps/ch7_boss4",  0.08f, 0.00f, 0.92f, 1.0f, 0.8f),
        CH7_BOSS5   ("external_campaign_maps/external_campaign_maps/ch7_boss5",  0.05f, 0.05f, 0.95f, 0.9f, 0.8f),
        CH7_BOSS6   ("external_campaign_maps/external_campaign_maps/ch7_boss6", 0.15f, 0.05f, 0.75f, 0.95f, 0.9f),
        CH7_BOSS7   ("external_campaign_maps/external_campaign_maps/ch7_boss7",  0.15f, 0.03f, 0.7f, 0.97f),

        CH8_BOSS1   ("external_campaign_maps/external_campaign_maps/ch8_boss1",  0.15f, 0.05f, 0.7f, 0.8f),
        CH8_BOSS2   ("external_campaign_maps/external_campaign_maps/ch8_boss2",  0.15f, 0.05f, 0.75f, 0.95f, 0.9f),
        CH8_BOSS3   ("external_campaign_maps/external_campaign_maps/ch8_boss3",  0.05f, 0.1f, 0.95f, 0.85f, 0.6f),
        CH8_BOSS4   ("external_campaign_maps/external_campaign_maps/ch8_boss4",  0.08f, 0.00f, 0.92f, 1.0f, 0.6f),
        CH8_BOSS5   ("external_campaign_maps/external_campaign_maps/ch8_boss5",  0.05f, 0.05f, 0.95f, 0.9f, 0.7f),
        CH8_BOSS6   ("external_campaign_maps/external_campaign_maps/ch8_boss6",  0.15f, 0.05f, 0.75f, 0.95f, 0.9f),
        CH8_BOSS7   ("external_campaign_maps/external_campaign_maps/ch8_boss7",  0.15f, 0.03f, 0.7f, 0.97f),

        CH9_BOSS1   ("external_campaign_maps/external_campaign_maps/ch9_boss1",  0.15f, 0.05f, 0.7f, 0.8f, 0.9f),
        CH9_BOSS2   ("external_campaign_maps/external_campaign_maps/ch9_boss2",  0.15f, 0.05f, 0.75f, 0.95f, 0.9f),
        CH9_BOSS3   ("external_campaign_maps/external_campaign_maps/ch9_boss3",  0.05f, 0.1f, 0.95f, 0.85f, 0.6f),
        CH9_BOSS4   ("external_campaign_maps/external_campaign_maps/ch9_boss4",  0.08f, 0.00f, 0.92f, 1.0f, 0.6f),
        CH9_BOSS5   ("external_campaign_maps/external_campaign_maps/ch9_boss5",  0.05f, 0.05f, 0.95f, 0.9f, 0.7f),
        CH9_BOSS6   ("external_campaign_maps/external_campaign_maps/ch9_boss6",  0.15f, 0.05f, 0.75f, 0.95f, 0.9f),
        CH9_BOSS7   ("external_campaign_maps/external_campaign_maps/ch9_boss7",  0.15f, 0.03f, 0.7f, 0.97f, 0.7f),


        /**
         * Ordinal 63, the first entry of the block that chapter 9 selects; the number in each
         * constant's name is one more than the zero-based chapter passed to getMajorNode.
         */
        CH10_BOSS1     ("external_campaign_maps/external_campaign_maps/ch10_boss1", 0.22f, 0.06f, 0.6f, 0.9f, 1.0f),
        CH10_BOSS2     ("external_campaign_maps/external_campaign_maps/ch10_boss2", 0.18f, 0.06f, 0.8f, 0.95f, 0.8f),
        CH10_BOSS3     ("external_campaign_maps/external_campaign_maps/ch10_boss3", 0.12f, 0.12f, 0.87f, 0.88f, 0.8f),
        CH10_BOSS4     ("external_campaign_maps/external_campaign_maps/ch10_boss4", 0.12f, 0.0f, 0.89f, 1.0f, 0.8f),
        CH10_BOSS5     ("external_campaign_maps/external_campaign_maps/ch10_boss5", 0.2f, 0.05f, 0.62f, 0.95f, 0.8f),
        CH10_BOSS6     ("external_campaign_maps/external_campaign_maps/ch10_boss6", 0.15f, 0.0f, 0.86f, 1.0f, 0.8f),
        CH10_BOSS7     ("external_campaign_maps/external_campaign_maps/ch10_boss7", 0.12f, 0.05f, 0.88f, 0.95f, 0.8f),
        CH11_BOSS1     ("external_campaign_maps/external_campaign_maps/ch11_boss1",  0.06f, 0.05f, 0.94f, 0.9f, 0.9f),
        CH11_BOSS2     ("external_campaign_maps/external_campaign_maps/ch11_boss2",  0f, 0.1f, 1f, 0.9f, 0.8f),
        CH11_BOSS3     ("external_campaign_maps/external_campaign_maps/ch11_boss3",  0.05f, 0.05f, 0.9f, 0.95f, 0.8f),
        CH11_BOSS4     ("external_campaign_maps/external_campaign_maps/ch11_boss4",  0f, 0.05f, 1f, 0.95f, 0.7f),
        CH11_BOSS5     ("external_campaign_maps/external_campaign_maps/ch11_boss5",  0f, 0.05f, 1f, 0.9f, 0.9f),
        CH11_BOSS6     ("external_campaign_maps/external_campaign_maps/ch11_boss6",  0.07f, 0f, 0.8f, 1f, 0.8f),
        CH11_BOSS7     ("external_campaign_maps/external_campaign_maps/ch11_boss7",  0.07f, 0.05f, 0.93f, 0.95f, 0.9f),

        CH12_BOSS1   ("external_campaign_maps/external_campaign_maps/ch12_boss1", 0.25f, 0.05f, 0.75f, 0.98f),
        CH12_BOSS2   ("external_campaign_maps/external_campaign_maps/ch12_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 1.0f),
        CH12_BOSS3   ("external_campaign_maps/external_campaign_maps/ch12_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 0.8f),
        CH12_BOSS4   ("external_campaign_maps/external_campaign_maps/ch12_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.8f),
        CH12_BOSS5   ("external_campaign_maps/external_campaign_maps/ch12_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 1.0f),
        CH12_BOSS6   ("external_campaign_maps/external_campaign_maps/ch12_boss6"),
        CH12_BOSS7   ("external_campaign_maps/external_campaign_maps/ch12_boss7",  0.05f, 0.05f, 0.95f, 0.95f),

        CH13_BOSS1   ("external_campaign_maps/external_campaign_maps/ch13_boss1", 0.15f, 0.05f, 0.6f, 0.6f, 0.87f),
        CH13_BOSS2   ("external_campaign_maps/external_campaign_maps/ch13_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 1.0f),
        CH13_BOSS3   ("external_campaign_maps/external_campaign_maps/ch13_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 0.6f),
        CH13_BOSS4   ("external_campaign_maps/external_campaign_maps/ch13_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.8f),
        CH13_BOSS5   ("external_campaign_maps/external_campaign_maps/ch13_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 0.9f),
        CH13_BOSS6   ("external_campaign_maps/external_campaign_maps/ch13_boss6", 0.1f, 0.1f, 0.9f, 0.9f, 0.75f),
        CH13_BOSS7   ("external_campaign_maps/external_campaign_maps/ch13_boss7",  0.05f, 0.05f, 0.95f, 0.95f),

        CH14_BOSS1   ("external_campaign_maps/external_campaign_maps/ch14_boss1", 0.25f, 0.05f, 0.75f, 0.98f),
        CH14_BOSS2   ("external_campaign_maps/external_campaign_maps/ch14_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 0.7f),
        CH14_BOSS3   ("external_campaign_maps/external_campaign_maps/ch14_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 0.8f),
        CH14_BOSS4   ("external_campaign_maps/external_campaign_maps/ch14_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.8f),
        CH14_BOSS5   ("external_campaign_maps/external_campaign_maps/ch14_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 0.8f),
        CH14_BOSS6   ("external_campaign_maps/external_campaign_maps/ch14_boss6", 0.1f, 0.1f, 0.9f, 0.9f, 0.7f),
        CH14_BOSS7   ("external_campaign_maps/external_campaign_maps/ch14_boss7",  0.05f, 0.05f, 0.95f, 0.95f),

        CH15_BOSS1   ("external_campaign_maps/external_campaign_maps/ch15_boss1", 0.25f, 0.05f, 0.75f, 0.98f),
        CH15_BOSS2   ("external_campaign_maps/external_campaign_maps/ch15_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 0.7f),
        CH15_BOSS3   ("external_campaign_maps/external_campaign_maps/ch15_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 0.6f),
        CH15_BOSS4   ("external_campaign_maps/external_campaign_maps/ch15_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.8f),
        CH15_BOSS5   ("external_campaign_maps/external_campaign_maps/ch15_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 0.8f),
        CH15_BOSS6   ("external_campaign_maps/external_campaign_maps/ch15_boss6", 0.1f, 0.1f, 0.9f, 0.9f, 0.6f),
        CH15_BOSS7   ("external_campaign_maps/external_campaign_maps/ch15_boss7",  0.05f, 0.05f, 0.95f, 0.95f, 0.8f),

        CH16_BOSS1   ("external_campaign_maps/external_campaign_maps/ch16_boss1", 0.25f, 0.05f, 0.75f, 0.98f, 0.9f),
        CH16_BOSS2   ("external_campaign_maps/external_campaign_maps/ch16_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 0.7f),
        /**
         * Which chapter and node read a constant depends only on its position in this list; the
         * asset key is loaded as written, whatever number the constant's name carries.
         */
        CH16_BOSS3   ("external_campaign_maps/external_campaign_maps/ch16_boss4", 0.06f, 0.05f, 0.92f, 0.98f, 0.7f),
        CH16_BOSS4   ("external_campaign_maps/external_campaign_maps/ch16_boss3", 0.1f, 0.1f, 0.9f, 0.9f, 0.8f),
        CH16_BOSS5   ("external_campaign_maps/external_campaign_maps/ch16_boss6", 0.1f, 0.0f, 0.9f, 0.98f, 0.8f),
        CH16_BOSS6   ("external_campaign_maps/external_campaign_maps/ch16_boss5", 0.1f, 0.1f, 0.9f, 0.9f, 1.0f),
        CH16_BOSS7   ("external_campaign_maps/external_campaign_maps/ch16_boss7",  0.05f, 0.05f, 0.95f, 0.95f, 1.0f),

        CH17_BOSS1   ("external_campaign_maps/external_campaign_maps/ch17_boss1", 0.25f, 0.05f, 0.75f, 0.98f, 0.4f),
        CH17_BOSS2   ("external_campaign_maps/external_campaign_maps/ch17_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 0.9f),
        CH17_BOSS3   ("external_campaign_maps/external_campaign_maps/ch17_boss4", 0.06f, 0.05f, 0.92f, 0.98f, 0.8f),
        CH17_BOSS4   ("external_campaign_maps/external_campaign_maps/ch17_boss3", 0.1f, 0.1f, 0.9f, 0.9f, 0.8f),
        CH17_BOSS5   ("external_campaign_maps/external_campaign_maps/ch17_boss6", 0.1f, 0.0f, 0.9f, 0.98f, 0.9f),
        CH17_BOSS6   ("external_campaign_maps/external_campaign_maps/ch17_boss5", 0.1f, 0.1f, 0.9f, 0.9f, 0.9f),
        CH17_BOSS7   ("external_campaign_maps/external_campaign_maps/ch17_boss7",  0.05f, 0.05f, 0.95f, 0.95f, 1.0f),

        CH18_BOSS1   ("external_campaign_maps/external_campaign_maps/ch18_boss1", 0.25f, 0.05f, 0.75f, 0.98f, 0.35f),
        CH18_BOSS2   ("external_campaign_maps/external_campaign_maps/ch18_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 0.35f),
        CH18_BOSS3   ("external_campaign_maps/external_campaign_maps/ch18_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 0.35f),
        CH18_BOSS4   ("external_campaign_maps/external_campaign_maps/ch18_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.35f),
        CH18_BOSS5   ("external_campaign_maps/external_campaign_maps/ch18_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 0.35f),
        CH18_BOSS6   ("external_campaign_maps/external_campaign_maps/ch18_boss6", 0.1f, 0.1f, 0.9f, 0.9f, 0.35f),
        CH18_BOSS7   ("external_campaign_maps/external_campaign_maps/ch18_boss7",  0.05f, 0.05f, 0.95f, 0.95f, 0.35f),

        CH19_BOSS1   ("external_campaign_maps/external_campaign_maps/ch19_boss1", 0.25f, 0.05f, 0.75f, 0.98f, 0.35f),
        CH19_BOSS2   ("external_campaign_maps/external_campaign_maps/ch19_boss2", 0.08f, 0.05f, 0.92f, 0.98f, 0.35f),
        CH19_BOSS3   ("external_campaign_maps/external_campaign_maps/ch19_boss3", 0.06f, 0.05f, 0.92f, 0.98f, 0.35f),
        CH19_BOSS4   ("external_campaign_maps/external_campaign_maps/ch19_boss4", 0.1f, 0.1f, 0.9f, 0.9f, 0.35f),
        CH19_BOSS5   ("external_campaign_maps/external_campaign_maps/ch19_boss5", 0.1f, 0.0f, 0.9f, 0.98f, 0.35f),
        CH19_BOSS6   ("external_campaign_maps/external_campaign_maps/ch19_boss6", 0.1f, 0.1f, 0.9f, 0.9f, 0.35f),
        CH19_BOSS7   ("external_campaign_maps/external_campaign_maps/ch19_boss7",  0.05f, 0.05f, 0.95f, 0.95f, 0.35f),

        CH20_BOSS1   ("external_campaign_maps/external_campaign_maps/ch20_boss1", 0.25f, 0.05f, 1.0f, 1.0f, 0.35f),
        CH20_BOSS2   ("external_campaign_maps/external_campaign_maps/ch20_boss2", 0.08f, 0.05f, 1.0f, 1.0f, 0.35f),
        CH20_BOSS3   ("external_campaign_maps/external_campaign_maps/ch20_boss3", 0.06f, 0.05f, 1.0f, 1.0f, 0.35f),
        CH20_BOSS4   ("external_campaign_maps/external_campaign_maps/ch20_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.35f),
        CH20_BOSS5   ("external_campaign_maps/external_campaign_maps/ch20_boss5", 0.1f, 0.0f, 1.0f, 1.0f, 0.35f),
        CH20_BOSS6   ("external_campaign_maps/external_campaign_maps/ch20_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.35f),
        CH20_BOSS7   ("external_campaign_maps/external_campaign_maps/ch20_boss7",  0.05f, 0.05f, 1.0f, 1.0f, 0.35f),


        CH21_BOSS1   ("external_campaign_maps/external_campaign_maps/ch21_boss1", 0.06f, 0.05f, 1.0f, 1.0f, 0.35f),
        CH21_BOSS2   ("external_campaign_maps/external_campaign_maps/ch21_boss2", 0.08f, 0.05f, 1.0f, 1.0f, 0.35f),
        CH21_BOSS3   ("external_campaign_maps/external_campaign_maps/ch21_boss3", 0.06f, 0.05f, 1.0f, 1.0f, 0.35f),
        CH21_BOSS4   ("external_campaign_maps/external_campaign_maps/ch21_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.35f),
        CH21_BOSS5   ("external_campaign_maps/external_campaign_maps/ch21_boss5", 0.1f, 0.0f, 0.75f, 0.75f, 0.35f),
        CH21_BOSS6   ("external_campaign_maps/external_campaign_maps/ch21_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.35f),
        CH21_BOSS7   ("external_campaign_maps/external_campaign_maps/ch21_boss7",  0.05f, 0.05f, 1.0f, 1.0f, 0.35f),


        CH22_BOSS1   ("external_campaign_maps/external_campaign_maps/ch22_boss1", 0.06f, 0.05f, 1.0f, 1.0f, 0.7f),
        CH22_BOSS2   ("external_campaign_maps/external_campaign_maps/ch22_boss2", 0.08f, 0.05f, 1.0f, 1.0f, 0.7f),
        CH22_BOSS3   ("external_campaign_maps/external_campaign_maps/ch22_boss3", 0.06f, 0.05f, 1.0f, 1.0f, 0.7f),
        CH22_BOSS4   ("external_campaign_maps/external_campaign_maps/ch22_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH22_BOSS5   ("external_campaign_maps/external_campaign_maps/ch22_boss5", 0.1f, 0.0f, 0.75f, 0.75f, 0.7f),
        CH22_BOSS6   ("external_campaign_maps/external_campaign_maps/ch22_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH22_BOSS7   ("external_campaign_maps/external_campaign_maps/ch22_boss7", 0.05f, 0.05f, 1.0f, 1.0f, 0.7f),

        CH23_BOSS1   ("external_campaign_maps/external_campaign_maps/ch23_boss1", 0.06f, 0.05f, 1.0f, 1.0f, 0.7f),
        CH23_BOSS2   ("external_campaign_maps/external_campaign_maps/ch23_boss2", 0.08f, 0.05f, 1.0f, 1.0f, 0.7f),
        CH23_BOSS3   ("external_campaign_maps/external_campaign_maps/ch23_boss3", 0.06f, 0.05f, 1.0f, 1.0f, 0.7f),
        CH23_BOSS4   ("external_campaign_maps/external_campaign_maps/ch23_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH23_BOSS5   ("external_campaign_maps/external_campaign_maps/ch23_boss5", 0.1f, 0.0f, 0.75f, 0.75f, 0.7f),
        CH23_BOSS6   ("external_campaign_maps/external_campaign_maps/ch23_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH23_BOSS7   ("external_campaign_maps/external_campaign_maps/ch23_boss7", 0.05f, 0.05f, 1.0f, 1.0f, 0.7f),

        CH24_BOSS1   ("external_campaign_maps/external_campaign_maps/ch24_boss1", 0.1f, 0.1f, 1.0f, 1.0f, 0.75f),
        CH24_BOSS2   ("external_campaign_maps/external_campaign_maps/ch24_boss2", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH24_BOSS3   ("external_campaign_maps/external_campaign_maps/ch24_boss3", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH24_BOSS4   ("external_campaign_maps/external_campaign_maps/ch24_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.3f),
        CH24_BOSS5   ("external_campaign_maps/external_campaign_maps/ch24_boss5", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH24_BOSS6   ("external_campaign_maps/external_campaign_maps/ch24_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH24_BOSS7   ("external_campaign_maps/external_campaign_maps/ch24_boss7", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),

        CH25_BOSS1   ("external_campaign_maps/external_campaign_maps/ch25_boss1", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH25_BOSS2   ("external_campaign_maps/external_campaign_maps/ch25_boss2", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH25_BOSS3   ("external_campaign_maps/external_campaign_maps/ch25_boss3", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH25_BOSS4   ("external_campaign_maps/external_campaign_maps/ch25_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH25_BOSS5   ("external_campaign_maps/external_campaign_maps/ch25_boss5", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH25_BOSS6   ("external_campaign_maps/external_campaign_maps/ch25_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH25_BOSS7   ("external_campaign_maps/external_campaign_maps/ch25_boss7", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),

        CH26_BOSS1   ("external_campaign_maps/external_campaign_maps/ch26_boss1", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH26_BOSS2   ("external_campaign_maps/external_campaign_maps/ch26_boss2", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH26_BOSS3   ("external_campaign_maps/external_campaign_maps/ch26_boss3", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH26_BOSS4   ("external_campaign_maps/external_campaign_maps/ch26_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH26_BOSS5   ("external_campaign_maps/external_campaign_maps/ch26_boss5", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH26_BOSS6   ("external_campaign_maps/external_campaign_maps/ch26_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH26_BOSS7   ("external_campaign_maps/external_campaign_maps/ch26_boss7", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),

        CH27_BOSS1   ("external_campaign_maps/external_campaign_maps/ch27_boss1", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH27_BOSS2   ("external_campaign_maps/external_campaign_maps/ch27_boss2", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH27_BOSS3   ("external_campaign_maps/external_campaign_maps/ch27_boss3", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH27_BOSS4   ("external_campaign_maps/external_campaign_maps/ch27_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH27_BOSS5   ("external_campaign_maps/external_campaign_maps/ch27_boss5", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH27_BOSS6   ("external_campaign_maps/external_campaign_maps/ch27_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH27_BOSS7   ("external_campaign_maps/external_campaign_maps/ch27_boss7", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),

        CH28_BOSS1   ("external_campaign_maps/external_campaign_maps/ch28_boss1", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH28_BOSS2   ("external_campaign_maps/external_campaign_maps/ch28_boss2", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH28_BOSS3   ("external_campaign_maps/external_campaign_maps/ch28_boss3", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH28_BOSS4   ("external_campaign_maps/external_campaign_maps/ch28_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH28_BOSS5   ("external_campaign_maps/external_campaign_maps/ch28_boss5", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH28_BOSS6   ("external_campaign_maps/external_campaign_maps/ch28_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH28_BOSS7   ("external_campaign_maps/external_campaign_maps/ch28_boss7", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),

        /**
         * Last block, ordinals 196 to 202; getMajorNode clamps every chapter of 29 or more to it.
         */
        CH29_BOSS1   ("external_campaign_maps/external_campaign_maps/ch29_boss1", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH29_BOSS2   ("external_campaign_maps/external_campaign_maps/ch29_boss2", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH29_BOSS3   ("external_campaign_maps/external_campaign_maps/ch29_boss3", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH29_BOSS4   ("external_campaign_maps/external_campaign_maps/ch29_boss4", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH29_BOSS5   ("external_campaign_maps/external_campaign_maps/ch29_boss5", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH29_BOSS6   ("external_campaign_maps/external_campaign_maps/ch29_boss6", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),
        CH29_BOSS7   ("external_campaign_maps/external_campaign_maps/ch29_boss7", 0.1f, 0.1f, 1.0f, 1.0f, 0.7f),

        ;

        /**
         * Form for entries without a scale value; it delegates with internalScaling 1.0.
         */
        MajorNodeIconData(String assetKey, float leftPercentOffset, float bottomPercentOffset, float width, float height) {
            this(assetKey, leftPercentOffset, bottomPercentOffset, width, height, 1.0f);
        }

        /**
         * Asset-only form; it delegates to the five-value constructor with zero offsets and full
         * width and height, which in turn sets scaling to 1.0.
         */
        MajorNodeIconData(String assetKey) {
            this(assetKey, 0, 0, 1, 1);
        }

        /**
         * The only constructor that assigns fields; the other two reach it through this(...)
         * chains. The width and height parameters are stored as widthPercent and heightPercent.
         */
        MajorNodeIconData(String assetKey, float leftPercentOffset, float bottomPercentOffset, float width, float height, float scale) {
            this.assetKey           = assetKey;
            this.leftPercentOffset  = leftPercentOffset;
            this.bottomPercentOffset = bottomPercentOffset;
            this.widthPercent       = width;
            this.heightPercent      = height;
            this.internalScaling    = scale;
        }

        /**
         * Asset path for the boss icon; like the other fields here it is public and not final, so
         * a write is seen by every user of the constant.
         */
        public String assetKey;
        /**
         * Values in the table range from 0 to 0.25 for the left offset and from 0 to 0.12 for the
         * bottom offset.
         */
        public float leftPercentOffset, bottomPercentOffset;
        /**
         * Values in the table range from 0.5 to 1.0 for both fractions.
         */
        public float widthPercent, heightPercent;
        /**
         * 1.0 unless a sixth value is given; values in the table range from 0.3, on CH24_BOSS4, to
         * 1.2.
         */
        public float internalScaling;
    };
}
