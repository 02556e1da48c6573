/*
 * Holds the game's textures, animations, fonts, music and sound effects in static fields, cutting
 * each texture as a rectangular region from one of three sprite sheets. Setup is split across
 * calls whose order matters. loadSounds creates the main and blast sheet objects, a few menu
 * textures and every audio clip. loadGameSprites then loads those same sheets and cuts the rest,
 * including the animations built by createAnimations. loadLeaderboardSprites creates and loads a
 * third sheet on its own, sound effects play through two helpers that check the sound setting in
 * GameData, and releaseAssets unloads the sheets and may pause the music.
 */
package com.bravevan.stonethrownew;

/**
 * Every member is static, so all callers share one set of assets, and calling a loader again
 * replaces the objects stored in its fields.
 */
public class StoneThrowAssets
{
  public static graphics.Texture gemIcon;
  /**
   * Third sheet, created and loaded only by loadLeaderboardSprites; releaseAssets unloads it along
   * with the other two.
   */
  public static graphics.SpriteSheet leaderboardSheet;
  public static graphics.Texture arrowCurve;
  public static graphics.Texture gearIconSmall;
  /**
   * Created in loadSounds with looping on; releaseAssets may pause it, and no method in this class
   * starts it.
   */
  public static audio.Music backgroundMusic;
  public static graphics.Texture bigBadge;
  public static graphics.Texture bonusLabel;
  public static graphics.Texture ringDecorAlt;
  public static audio.Sound screamSound;
  /**
   * Source of both explosion-style animations; its object is created in loadSounds but only loaded
   * in loadGameSprites.
   */
  public static graphics.SpriteSheet sheetBlast;
  public static graphics.Texture menuIconB;
  public static graphics.Texture menuIconC;
  public static graphics.Texture rackBox;
  public static audio.Sound breakSound;
  public static graphics.Texture menuIconA;
  public static graphics.Texture leaderboardSmallIcon;
  public static graphics.Texture menuTabLeft;
  public static graphics.Texture smallDiscPurple;
  public static graphics.Animation explosionAnimation;
  public static graphics.Animation stoneAnimation;
  /**
   * The game passed to loadLeaderboardSprites; no other method in this class sets it.
   */
  public static framework.Game gameHost;
  public static graphics.Texture toggleOn;
  public static graphics.Texture toggleOff;
  public static graphics.Animation tapAnimation;
  public static graphics.Texture sandbag;
  public static graphics.Texture stoneTile;
  public static graphics.Texture starIconSmall;
  public static graphics.Texture gearIcon;
  public static graphics.Texture scoreDigitZero;
  public static audio.Sound preTapSound;
  public static graphics.Texture rockRight;
  public static graphics.Texture menuTabBottom;
  public static graphics.Texture menuTabMid;
  public static graphics.Texture rankCardBottom;
  public static graphics.Texture playButton;
  public static graphics.Texture roundButton;
  public static graphics.Texture crownIcon;
  public static graphics.Texture bigBadgeAlt;
  public static graphics.Texture rankCardTop;
  public static audio.Sound landSound;
  /**
   * 34 regions of the main sheet, all set in loadGameSprites: indices 0 to 29 form a 5 by 6 grid
   * and 30 to 33 are placed one by one.
   */
  public static graphics.Texture[] gridTiles;
  public static graphics.Texture plainSign;
  public static graphics.Texture sideTab;
  public static audio.Sound crowdCheerSound;
  public static graphics.Texture starEmpty;
  public static graphics.Texture shopBanner;
  public static graphics.Texture mazeBlock;
  public static graphics.Texture goldBarIcon;
  public static graphics.Texture pathBanner;
  public static graphics.Texture wideRibbon;
  public static graphics.Texture logoBanner;
  public static graphics.Texture tutorialHand;
  public static graphics.Texture characterStand;
  public static audio.Sound ballerSound;
  public static graphics.Texture rotateIconE;
  public static graphics.Texture bowPlate;
  /**
   * Main atlas that nearly every texture and both fonts are cut from; created in loadSounds and
   * loaded in loadGameSprites.
   */
  public static graphics.SpriteSheet sheetMain;
  public static graphics.Texture helpIcon;
  public static graphics.Animation blastAnimation;
  public static graphics.Texture optionsButton;
  public static graphics.Texture bubbleA;
  public static graphics.Texture closeIcon;
  public static graphics.Texture longBanner;
  public static graphics.Texture signBoard;
  public static graphics.Texture rotateIconA;
  public static graphics.Texture rotateIconB;
  public static graphics.Texture rotateIconC;
  public static graphics.Texture rotateIconD;
  public static graphics.Texture ringDecor;
  public static graphics.Texture wideBtnTop;
  public static graphics.Texture wideBtnMid;
  public static graphics.Texture wideBtnLow;
  public static graphics.Texture wideBtnLowest;
  public static graphics.Texture speechBubble;
  public static graphics.Texture scoreDigitTwo;
  public static graphics.Texture menuTabCenter;
  public static graphics.Texture scoreBoxA;
  public static graphics.Texture leaderboardBanner;
  public static graphics.BitmapFont smallFont;
  public static graphics.Texture sideBanner;
  public static audio.Sound trumpetSound;
  public static graphics.Texture spinnerA;
  public static audio.Sound explosionSound;
  public static graphics.Texture pillButtonA;
  public static graphics.Texture pillButtonB;
  public static graphics.Texture tallPlate;
  public static graphics.Texture starFilled;
  public static graphics.Texture sideStrip;
  public static audio.Sound rockSound;
  public static graphics.Texture restartButton;
  public static graphics.Texture bubbleB;
  public static audio.Sound clearSound;
  public static graphics.Texture coinDisc;
  public static graphics.Texture pinHoop;
  public static graphics.Texture bigStoneLeft;
  public static graphics.Texture bigStoneRight;
  public static graphics.Texture rankCardMiddle;
  public static graphics.Texture shareButton;
  public static graphics.Texture homeIcon;
  public static graphics.Texture swirlA;
  public static graphics.Texture swirlB;
  public static graphics.Texture swirlC;
  public static graphics.BitmapFont largeFont;
  public static graphics.Texture achievementBadge;
  public static audio.Sound coinChestSound;
  public static graphics.Texture statBarA;
  public static graphics.Texture statBarB;
  public static graphics.Texture smallDot;
  public static graphics.Texture cloudBlock;
  public static graphics.Texture bigBadgeLarge;
  public static graphics.Texture bigStoneAlt;
  public static graphics.Texture glowStar;
  public static graphics.Texture handDrawn;
  public static graphics.Texture levelBanner;
  public static graphics.Texture titleCard;
  public static graphics.Texture sideDivider;
  public static graphics.Texture titleStrip;
  public static graphics.Texture keyArt;
  public static graphics.Texture bannerWide;
  public static graphics.Texture greenBanner;
  public static graphics.Texture rockLeft;
  public static graphics.Texture characterJump;
  public static graphics.Texture rankCardSide;
  public static graphics.Texture coinStack;
  public static graphics.Texture chestIcon;
  public static graphics.Texture bonusLabelAlt;
  public static graphics.Texture chestCounter;
  public static graphics.Texture tinyPill;
  public static graphics.Texture starIconSmallAlt;
  public static audio.Sound arrowHitSound;
  public static graphics.Texture ribbonBanner;
  public static graphics.Texture scoreDigitOne;
  public static audio.Sound blastSound;
  public static graphics.Texture tinyIcon;
  public static graphics.Texture medalIcon;
  public static graphics.Texture ribbonIcon;
  public static graphics.Texture brickStrip;
  public static graphics.Texture musicToggleOn;
  /**
   * Starts false and turns true only as the last step of loadSounds, so it stays false if any clip
   * created before that step throws.
   */
  public static Boolean assetsReady = Boolean.FALSE;
  public static audio.Sound glassBreakSound;
  public static graphics.Texture closeButton;
  public static graphics.Texture thinBar;
  public static graphics.Texture pauseIcon;
  public static graphics.Texture gameOverBanner;
  public static graphics.Texture infoPanel;
  public static graphics.Texture trophyIcon;
  public static graphics.Texture topPanel;
  public static graphics.Texture statBackground;
  public static graphics.Texture soundToggle;
  public static graphics.Texture bottomPanel;
  public static graphics.Texture menuButton;
  public static graphics.Texture pauseBackdrop;
  public static graphics.Texture bannerButton;
  static String pendingMessage = "";

  static float baseScale = 1.0F;
  /**
   * Multiplies the stoneAnimation frame rectangles and the y of achievementBadge; at its initial
   * 1.0 those regions keep their listed values, so 670 and 150 stay 670 and 150.
   */
  static float uiScale = 1.0F;

  /**
   * Builds explosionAnimation and blastAnimation from the same grid of square frames on the blast
   * sheet, with scale setting the frame side as scale times 128.
   */
  public static void createAnimations(float scale)
  {
    // With the 0.5 passed from loadGameSprites, each frame is 64 by 64.
    float frameSize = scale * 128.0F;
    // 46 square frames from the blast sheet, 8 per row
    graphics.Texture[] explosionFrames = new graphics.Texture[46];
    // Frame k sits at column k % 8 and row k / 8, so 46 frames fill five full rows and six cells
    // of a sixth; at scale 0.5, k = 45 gives column 5, row 5, origin (320, 320).
    for (int k = 0; k < 46; k++)
      explosionFrames[k] = new graphics.Texture(sheetBlast, k % 8 * frameSize, k / 8 * frameSize, frameSize, frameSize);
    // 0.01 is the Animation's first argument here; blastAnimation below gets the same value.
    explosionAnimation = new graphics.Animation(0.01F, explosionFrames);
    // A second array with identical regions, so each animation holds its own Texture objects even
    // though they cover the same cells.
    graphics.Texture[] blastFrames = new graphics.Texture[46];
    for (int k = 0; k < 46; k++)
      blastFrames[k] = new graphics.Texture(sheetBlast, k % 8 * frameSize, k / 8 * frameSize, frameSize, frameSize);
    blastAnimation = new graphics.Animation(0.01F, blastFrames);
  }

  /**
   * Loads the main and blast sheets and cuts every remaining texture, the animations and both
   * fonts from them. It dereferences sheetMain and sheetBlast at once, so loadSounds must have run
   * first or the first line throws a NullPointerException; the game argument is not used in the
   * body.
   */
  public static void loadGameSprites(framework.Game game)
  {
    sheetMain.load();
    sheetBlast.load();

    gridTiles = new graphics.Texture[34];
    // Row i and column j map to index j + i * 6 at (j * 120, i * 148 + 1000); for example i = 2, j
    // = 3 gives index 15 at (360, 1296), and the last row, i = 4, starts at y 1592.
    for (int i = 0; i < 5; i++)
    {
      for (int j = 0; j < 6; j++)
        gridTiles[(j + i * 6)] = new graphics.Texture(sheetMain, j * 120, i * 148 + 1000, 120.0F, 148.0F);
    }
    // The four tiles past the grid come from a row higher on the sheet, at y 858, and fill the
    // array to its length of 34.
    gridTiles[30] = new graphics.Texture(sheetMain, 0.0F, 858.0F, 120.0F, 148.0F);
    gridTiles[31] = new graphics.Texture(sheetMain, 120.0F, 858.0F, 120.0F, 148.0F);
    // This tile is offset from the other three, at x 222 and y 848 instead of a multiple of 120 at
    // y 858.
    gridTiles[32] = new graphics.Texture(sheetMain, 222.0F, 848.0F, 120.0F, 148.0F);
    gridTiles[33] = new graphics.Texture(sheetMain, 480.0F, 858.0F, 120.0F, 148.0F);
    // 0.5 halves the 128 base in createAnimations, giving 64 by 64 frames on the blast sheet
    // loaded just above.
    createAnimations(0.5F);
    // Four 84 by 84 frames at x 670, every coordinate and size scaled by uiScale; the y order 150,
    // 348, 250, 348 uses the region at 348 twice, as the second and fourth frame.
    stoneAnimation = new graphics.Animation(0.2F, new graphics.Texture[] { new graphics.Texture(sheetMain, uiScale * 670.0F, uiScale * 150.0F, uiScale * 84, uiScale * 84), new graphics.Texture(sheetMain, uiScale * 670.0F, uiScale * 348.0F, uiScale * 84, uiScale * 84), new graphics.Texture(sheetMain, uiScale * 670.0F, uiScale * 250.0F, uiScale * 84, uiScale * 84), new graphics.Texture(sheetMain, uiScale * 670.0F, uiScale * 348.0F, uiScale * 84, uiScale * 84) });
    // Four 200 by 71 frames stacked straight down from y 550, each 71 below the last: 550, 621,
    // 692, 763.
    tapAnimation = new graphics.Animation(0.017F, new graphics.Texture[] { new graphics.Texture(sheetMain, 1840.0F, 550.0F, 200.0F, 71.0F), new graphics.Texture(sheetMain, 1840.0F, 621.0F, 200.0F, 71.0F), new graphics.Texture(sheetMain, 1840.0F, 692.0F, 200.0F, 71.0F), new graphics.Texture(sheetMain, 1840.0F, 763.0F, 200.0F, 71.0F) });
    soundToggle = new graphics.Texture(sheetMain, 540.0F, 20.0F, 56.0F, 56.0F);
    shareButton = new graphics.Texture(sheetMain, 672.0F, 20.0F, 58.0F, 50.0F);
    restartButton = new graphics.Texture(sheetMain, 610.0F, 20.0F, 56.0F, 56.0F);
    // Only the y of this region is multiplied by uiScale; x, width and height stay fixed.
    achievementBadge = new graphics.Texture(sheetMain, 820.0F, 108.0F * uiScale, 80.0F, 81.0F);

    characterStand = new graphics.Texture(sheetMain, 1452.0F, 980.0F, 290.0F, 258.0F);
    shopBanner = new graphics.Texture(sheetMain, 1760.0F, 1080.0F, 150.0F, 146.0F);
    trophyIcon = new graphics.Texture(sheetMain, 1860.0F, 370.0F, 150.0F, 150.0F);
    ribbonIcon = new graphics.Texture(sheetMain, 1660.0F, 370.0F, 160.0F, 152.0F);
    crownIcon = new graphics.Texture(sheetMain, 520.0F, 290.0F, 206.0F, 166.0F);
    chestIcon = new graphics.Texture(sheetMain, 1930.0F, 1080.0F, 100.0F, 120.0F);
    sideBanner = new graphics.Texture(sheetMain, 1820.0F, 860.0F, 150.0F, 130.0F);
    sideStrip = new graphics.Texture(sheetMain, 1960.0F, 1240.0F, 46.0F, 244.0F);
    sideDivider = new graphics.Texture(sheetMain, 1600.0F, 400.0F, 30.0F, 100.0F);
    smallDiscPurple = new graphics.Texture(sheetMain, 1520.0F, 420.0F, 68.0F, 68.0F);
    menuTabLeft = new graphics.Texture(sheetMain, 1401.0F, 390.0F, 58.0F, 58.0F);
    menuTabMid = new graphics.Texture(sheetMain, 1401.0F, 450.0F, 58.0F, 58.0F);
    menuTabCenter = new graphics.Texture(sheetMain, 1460.0F, 390.0F, 58.0F, 58.0F);
    menuTabBottom = new graphics.Texture(sheetMain, 1401.0F, 510.0F, 58.0F, 58.0F);
    roundButton = new graphics.Texture(sheetMain, 1220.0F, 700.0F, 80.0F, 80.0F);
    gemIcon = new graphics.Texture(sheetMain, 1046.0F, 1334.0F, 72.0F, 58.0F);
    rankCardBottom = new graphics.Texture(sheetMain, 1410.0F, 1238.0F, 140.0F, 254.0F);
    gearIcon = new graphics.Texture(sheetMain, 1550.0F, 1238.0F, 74.0F, 254.0F);
    gearIconSmall = new graphics.Texture(sheetMain, 1440.0F, 1498.0F, 136.0F, 18.0F);
    pinHoop = new graphics.Texture(sheetMain, 1634.0F, 1294.0F, 18.0F, 136.0F);
    logoBanner = new graphics.Texture(sheetMain, 1148.0F, 22.0F, 826.0F, 318.0F);

    bigBadge = new graphics.Texture(sheetMain, 952.0F, 68.0F, 160.0F, 160.0F);
    goldBarIcon = new graphics.Texture(sheetMain, 1700.0F, 370.0F, 148.0F, 148.0F);
    // gameOverBanner is assigned again further down in this method, and that later region is the
    // one left in the field.
    gameOverBanner = new graphics.Texture(sheetMain, 1932.0F, 1088.0F, 114.0F, 286.0F);
    greenBanner = new graphics.Texture(sheetMain, 1500.0F, 580.0F, 284.0F, 80.0F);
    titleCard = new graphics.Texture(sheetMain, 46.0F, 46.0F, 170.0F, 192.0F);
    levelBanner = new graphics.Texture(sheetMain, 1510.0F, 374.0F, 352.0F, 150.0F);
    bannerWide = new graphics.Texture(sheetMain, 1430.0F, 690.0F, 360.0F, 230.0F);
    statBarA = new graphics.Texture(sheetMain, 1020.0F, 490.0F, 432.0F, 64.0F);
    statBarB = new graphics.Texture(sheetMain, 1020.0F, 420.0F, 432.0F, 64.0F);
    pathBanner = new graphics.Texture(sheetMain, 10.0F, 1660.0F, 432.0F, 64.0F);
    brickStrip = new graphics.Texture(sheetMain, 1810.0F, 670.0F, 100.0F, 254.0F);
    closeButton = new graphics.Texture(sheetMain, 1824.0F, 794.0F, 34.0F, 30.0F);
    keyArt = new graphics.Texture(sheetMain, 1090.0F, 820.0F, 290.0F, 162.0F);

    rackBox = new graphics.Texture(sheetMain, 700.0F, 650.0F, 270.0F, 318.0F);
    chestCounter = new graphics.Texture(sheetMain, 770.0F, 210.0F, 168.0F, 278.0F);
    ringDecorAlt = new graphics.Texture(sheetMain, 50.0F, 800.0F, 202.0F, 302.0F);
    rockLeft = new graphics.Texture(sheetMain, 984.0F, 814.0F, 62.0F, 154.0F);
    rockRight = new graphics.Texture(sheetMain, 120.0F, 1886.0F, 14.0F, 144.0F);
    ringDecor = new graphics.Texture(sheetMain, 1940.0F, 1100.0F, 90.0F, 90.0F);
    plainSign = new graphics.Texture(sheetMain, 980.0F, 650.0F, 100.0F, 118.0F);
    sandbag = new graphics.Texture(sheetMain, 1290.0F, 170.0F, 54.0F, 28.0F);
    signBoard = new graphics.Texture(sheetMain, 278.0F, 70.0F, 104.0F, 20.0F);
    rankCardTop = new graphics.Texture(sheetMain, 1224.0F, 348.0F, 148.0F, 76.0F);
    rankCardMiddle = new graphics.Texture(sheetMain, 1224.0F, 426.0F, 148.0F, 76.0F);
    rankCardSide = new graphics.Texture(sheetMain, 1074.0F, 426.0F, 148.0F, 76.0F);
    scoreBoxA = new graphics.Texture(sheetMain, 862.0F, 12.0F, 78.0F, 78.0F);
    pauseBackdrop = new graphics.Texture(sheetMain, 780.0F, 12.0F, 78.0F, 78.0F);
    optionsButton = new graphics.Texture(sheetMain, 900.0F, 604.0F, 66.0F, 100.0F);
    scoreDigitOne = new graphics.Texture(sheetMain, 970.0F, 610.0F, 66.0F, 94.0F);
    sideTab = new graphics.Texture(sheetMain, 10.0F, 750.0F, 50.0F, 188.0F);
    ribbonBanner = new graphics.Texture(sheetMain, 510.0F, 1766.0F, 240.0F, 280.0F);
    swirlA = new graphics.Texture(sheetMain, 1140.0F, 1300.0F, 114.0F, 114.0F);
    swirlC = new graphics.Texture(sheetMain, 1256.0F, 1300.0F, 114.0F, 114.0F);
    cloudBlock = new graphics.Texture(sheetMain, 1024.0F, 1420.0F, 114.0F, 114.0F);
    swirlB = new graphics.Texture(sheetMain, 1140.0F, 1420.0F, 114.0F, 114.0F);
    arrowCurve = new graphics.Texture(sheetMain, 170.0F, 1798.0F, 150.0F, 150.0F);
    stoneTile = new graphics.Texture(sheetMain, 344.0F, 816.0F, 116.0F, 116.0F);
    menuIconA = new graphics.Texture(sheetMain, 340.0F, 316.0F, 64.0F, 64.0F);
    menuIconB = new graphics.Texture(sheetMain, 416.0F, 316.0F, 64.0F, 64.0F);
    menuIconC = new graphics.Texture(sheetMain, 488.0F, 316.0F, 64.0F, 64.0F);
    tallPlate = new graphics.Texture(sheetMain, 336.0F, 1800.0F, 150.0F, 120.0F);
    bowPlate = new graphics.Texture(sheetMain, 510.0F, 1800.0F, 102.0F, 146.0F);
    spinnerA = new graphics.Texture(sheetMain, 70.0F, 270.0F, 116.0F, 116.0F);
    rotateIconA = new graphics.Texture(sheetMain, 10.0F, 650.0F, 72.0F, 82.0F);
    rotateIconB = new graphics.Texture(sheetMain, 88.0F, 650.0F, 72.0F, 82.0F);
    rotateIconC = new graphics.Texture(sheetMain, 162.0F, 650.0F, 72.0F, 82.0F);
    rotateIconD = new graphics.Texture(sheetMain, 238.0F, 650.0F, 72.0F, 82.0F);
    rotateIconE = new graphics.Texture(sheetMain, 312.0F, 650.0F, 72.0F, 82.0F);
    closeIcon = new graphics.Texture(sheetMain, 1860.0F, 960.0F, 56.0F, 56.0F);
    helpIcon = new graphics.Texture(sheetMain, 1800.0F, 960.0F, 56.0F, 56.0F);
    toggleOn = new graphics.Texture(sheetMain, 1940.0F, 940.0F, 84.0F, 66.0F);
    toggleOff = new graphics.Texture(sheetMain, 1940.0F, 860.0F, 84.0F, 66.0F);
    coinDisc = new graphics.Texture(sheetMain, 470.0F, 520.0F, 200.0F, 222.0F);
    coinStack = new graphics.Texture(sheetMain, 710.0F, 600.0F, 162.0F, 128.0F);
    pillButtonA = new graphics.Texture(sheetMain, 340.0F, 134.0F, 48.0F, 34.0F);
    pillButtonB = new graphics.Texture(sheetMain, 390.0F, 134.0F, 48.0F, 34.0F);
    tinyIcon = new graphics.Texture(sheetMain, 778.0F, 1290.0F, 28.0F, 28.0F);
    bubbleA = new graphics.Texture(sheetMain, 240.0F, 200.0F, 100.0F, 100.0F);
    bubbleB = new graphics.Texture(sheetMain, 350.0F, 200.0F, 100.0F, 100.0F);
    longBanner = new graphics.Texture(sheetMain, 1140.0F, 560.0F, 860.0F, 94.0F);
    wideRibbon = new graphics.Texture(sheetMain, 820.0F, 250.0F, 274.0F, 120.0F);
    // Replaces the 114 by 286 region set earlier for gameOverBanner with a 274 by 120 one, the
    // same size as its neighbours on the lines around it.
    gameOverBanner = new graphics.Texture(sheetMain, 770.0F, 410.0F, 274.0F, 120.0F);
    bigStoneAlt = new graphics.Texture(sheetMain, 1050.0F, 410.0F, 274.0F, 120.0F);
    statBackground = new graphics.Texture(sheetMain, 1214.0F, 434.0F, 274.0F, 120.0F);
    bigStoneLeft = new graphics.Texture(sheetMain, 526.0F, 250.0F, 110.0F, 110.0F);
    bigStoneRight = new graphics.Texture(sheetMain, 528.0F, 378.0F, 94.0F, 120.0F);
    // Four 334 by 62 regions in one column at x 676, with y 272, 350, 428 and 504.
    wideBtnTop = new graphics.Texture(sheetMain, 676.0F, 272.0F, 334.0F, 62.0F);
    wideBtnMid = new graphics.Texture(sheetMain, 676.0F, 350.0F, 334.0F, 62.0F);
    wideBtnLow = new graphics.Texture(sheetMain, 676.0F, 428.0F, 334.0F, 62.0F);
    wideBtnLowest = new graphics.Texture(sheetMain, 676.0F, 504.0F, 334.0F, 62.0F);
    mazeBlock = new graphics.Texture(sheetMain, 60.0F, 646.0F, 150.0F, 150.0F);
    glowStar = new graphics.Texture(sheetMain, 768.0F, 1390.0F, 150.0F, 150.0F);
    handDrawn = new graphics.Texture(sheetMain, 34.0F, 1182.0F, 436.0F, 320.0F);
    pauseIcon = new graphics.Texture(sheetMain, 330.0F, 4.0F, 330.0F, 60.0F);
    // scoreDigitZero is 69 tall while its neighbours in this row, 49 wide and stepped 50 apart
    // along x, are 68.
    scoreDigitZero = new graphics.Texture(sheetMain, 1708.0F, 1286.0F, 49.0F, 69.0F);
    scoreDigitTwo = new graphics.Texture(sheetMain, 1758.0F, 1286.0F, 49.0F, 68.0F);
    musicToggleOn = new graphics.Texture(sheetMain, 1808.0F, 1286.0F, 49.0F, 68.0F);
    thinBar = new graphics.Texture(sheetMain, 1814.0F, 1286.0F, 32.0F, 4.0F);
    homeIcon = new graphics.Texture(sheetMain, 1048.0F, 526.0F, 108.0F, 138.0F);
    tutorialHand = new graphics.Texture(sheetMain, 1162.0F, 530.0F, 88.0F, 142.0F);
    characterJump = new graphics.Texture(sheetMain, 1260.0F, 522.0F, 120.0F, 150.0F);
    bigBadgeLarge = new graphics.Texture(sheetMain, 1470.0F, 990.0F, 242.0F, 242.0F);
    // These six 48 by 68 regions sit in two rows, at y 1358 and 1430, with x stepping by 48 within
    // each pair.
    starIconSmall = new graphics.Texture(sheetMain, 1760.0F, 1358.0F, 48.0F, 68.0F);
    starIconSmallAlt = new graphics.Texture(sheetMain, 1808.0F, 1358.0F, 48.0F, 68.0F);
    starFilled = new graphics.Texture(sheetMain, 1760.0F, 1430.0F, 48.0F, 68.0F);
    starEmpty = new graphics.Texture(sheetMain, 1808.0F, 1430.0F, 48.0F, 68.0F);
    bonusLabel = new graphics.Texture(sheetMain, 1658.0F, 1430.0F, 48.0F, 68.0F);
    bonusLabelAlt = new graphics.Texture(sheetMain, 1706.0F, 1430.0F, 48.0F, 68.0F);
    medalIcon = new graphics.Texture(sheetMain, 1532.0F, 1270.0F, 150.0F, 150.0F);
    infoPanel = new graphics.Texture(sheetMain, 40.0F, 1546.0F, 400.0F, 226.0F);
    topPanel = new graphics.Texture(sheetMain, 1140.0F, 4.0F, 860.0F, 328.0F);
    bottomPanel = new graphics.Texture(sheetMain, 10.0F, 470.0F, 860.0F, 328.0F);
    smallDot = new graphics.Texture(sheetMain, 78.0F, 94.0F, 40.0F, 40.0F);
    tinyPill = new graphics.Texture(sheetMain, 1172.0F, 246.0F, 90.0F, 50.0F);
    speechBubble = new graphics.Texture(sheetMain, 868.0F, 580.0F, 60.0F, 108.0F);
    // Both fonts read from sheetMain, loaded at the top of this method, and pass their five
    // integers straight to the BitmapFont constructor.
    largeFont = new graphics.BitmapFont(sheetMain, 772, 1552, 21, 60, 95);
    smallFont = new graphics.BitmapFont(sheetMain, 780, 1050, 21, 30, 47);
  }

  /**
   * Despite its name, creates the main and blast sheet objects without loading them, cuts five
   * menu textures from the main sheet, and creates the looping music and every sound effect
   * through the game's audio interface, then marks assetsReady. It must run before
   * loadGameSprites, which loads the sheets assigned here.
   */
  public static void loadSounds(framework.Game game)
  {
    // These objects are only constructed here; load() is called on them in loadGameSprites.
    sheetMain = new graphics.SpriteSheet(game, "myitems.png", 1, 1);
    sheetBlast = new graphics.SpriteSheet(game, "blast.png", 1, 1);

    // These five regions are cut before any load() call on sheetMain, while every other texture
    // waits for loadGameSprites.
    playButton = new graphics.Texture(sheetMain, 500.0F, 910.0F, 120.0F, 120.0F);
    menuButton = new graphics.Texture(sheetMain, 624.0F, 910.0F, 120.0F, 120.0F);
    bannerButton = new graphics.Texture(sheetMain, 750.0F, 930.0F, 120.0F, 80.0F);
    bigBadgeAlt = new graphics.Texture(sheetMain, 874.0F, 924.0F, 120.0F, 88.0F);
    titleStrip = new graphics.Texture(sheetMain, 490.0F, 800.0F, 480.0F, 96.0F);

    // Music is set to repeat and to full volume once, here; the two play helpers below handle only
    // sound effects.
    backgroundMusic = game.getAudio().newMusic("music.ogg");
    backgroundMusic.setLooping(true);
    backgroundMusic.setVolume(1.0F);
    // Each effect is created with an integer second argument, from 1 for arrowhit and pretap up to
    // 7 for blast1, trumpet and scream; its meaning is defined by newSound.
    arrowHitSound = game.getAudio().newSound("arrowhit.ogg", 1);
    crowdCheerSound = game.getAudio().newSound("crowdcheer.ogg", 2);
    preTapSound = game.getAudio().newSound("pretap.ogg", 1);
    blastSound = game.getAudio().newSound("blast1.ogg", 7);
    explosionSound = game.getAudio().newSound("explosion.ogg", 3);
    landSound = game.getAudio().newSound("land.ogg", 5);
    coinChestSound = game.getAudio().newSound("coinchest.ogg", 5);
    rockSound = game.getAudio().newSound("rock.ogg", 3);

    clearSound = game.getAudio().newSound("clear.ogg", 4);
    trumpetSound = game.getAudio().newSound("trumpet.ogg", 7);
    breakSound = game.getAudio().newSound("break.ogg", 5);
    glassBreakSound = game.getAudio().newSound("glassbreak.ogg", 5);
    screamSound = game.getAudio().newSound("scream.ogg", 7);
    ballerSound = game.getAudio().newSound("baller.ogg", 5);

    // Set last, so a true value means every call above returned without throwing.
    assetsReady = Boolean.valueOf(true);
  }

  /**
   * Plays an effect at volume 1.0 when GameData.soundEnabled is true; when it is false the call
   * does nothing and never touches the sound argument, so even a null sound passes without error.
   */
  public static void playSound(audio.Sound sound)
  {
    if (GameData.soundEnabled)
      sound.play(1.0F);
  }

  /**
   * Same check as playSound, but hands the caller's volume straight to play without clamping or
   * scaling it.
   */
  public static void playSoundAtVolume(audio.Sound sound, float volume)
  {
    if (GameData.soundEnabled)
      sound.play(volume);
  }

  /**
   * Stores the game in gameHost and, unlike the main sheets, creates and loads the leaderboard
   * sheet in one step before cutting its two regions. It reads no field set by the other loaders.
   */
  public static void loadLeaderboardSprites(framework.Game game)
  {
    gameHost = game;
    leaderboardSheet = new graphics.SpriteSheet(game, "lsitems.png", 1, 1);
    leaderboardSheet.load();
    leaderboardSmallIcon = new graphics.Texture(leaderboardSheet, 100.0F, 266.0F, 40.0F, 40.0F);
    leaderboardBanner = new graphics.Texture(leaderboardSheet, 48.0F, 12.0F, 400.0F, 226.0F);
  }

  /**
   * Unloads the three sheets with argument 1 and pauses the music when music is enabled and the
   * active screen is in sub-state 0. All of this sits in one try block whose catch discards any
   * exception, so a throw from an earlier step skips every step after it without any report.
   */
  public static void releaseAssets()
  {
    try
    {
      // Order matters for the catch below: if sheetMain or leaderboardSheet throws, for example
      // because loadLeaderboardSprites never ran and the field is null, the later unloads and the
      // music pause are skipped.
      sheetMain.unload(1);
      leaderboardSheet.unload(1);
      sheetBlast.unload(1);
      // The condition reduces to musicEnabled, a non-null activeScreen and subState == 0, since
      // the inner null test is false once the outer one has passed; for example, musicEnabled true
      // with subState 2 leaves the music playing.
      if ((GameData.musicEnabled) && (GameScreen.activeScreen != null) && ((GameScreen.activeScreen == null) || (GameScreen.activeScreen.subState == 0)))
        backgroundMusic.pause();
    }
    catch (Exception ignored)
    {
      // failures while releasing are ignored
    }
  }
}
