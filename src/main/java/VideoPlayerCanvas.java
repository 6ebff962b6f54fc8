/*
 * Drives a full-screen MIDP canvas through a numbered state machine: logo, splash, fetching a
 * video list and a link list, finding or downloading the current clip under the device video
 * directory, playing it through MMAPI, and a list screen with recommendation tiles plus about and
 * help pages. The run loop advances the timed and network-driven states and requests a repaint on
 * every pass. paint draws the screen for the current state and records it in lastShownState, and
 * showNotify restores a state from that record when the canvas reappears. Key and pointer handlers
 * move focus indexes and change state; a pointer action fires on release only if an earlier press
 * set pressed. parseResponse fills the name, URL and link arrays that the list and playback code
 * index into, and playerUpdate chains to the next clip at end of media.
 */
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

/**
 * Runs its screen loop on a thread through run and receives player events through playerUpdate,
 * which moves on to the next clip when one ends.
 */
public final class VideoPlayerCanvas extends Canvas implements Runnable, PlayerListener
{
	/**
	 * Owning MIDlet; it supplies the JAD properties, opens external links with platformRequest and
	 * is passed to Navigator.show whenever a screen exits.
	 */
	private playerMidlet midlet;

	private TextRenderer textRenderer;
	/**
	 * Created with a reference back to this canvas; requestData resets its completed flag and
	 * issues requests, and run polls its stage value to decide when to move on.
	 */
	private Downloader downloader;
	private ImageLoader imageLoader;
	/**
	 * Fetched from the player on each paint while a volume change is pending; it stays null until
	 * then.
	 */
	private VolumeControl volumeControl;
   
	private Display display;
	private Player player;
    /**
     * Layout uses a fixed 240 by 320 area set in the constructor, not the real canvas size, with
     * integer percentages; for example 86*screenWidth/100 is 20640/100 = 206 and
     * 90*screenHeight/100 is 288.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Set by run when playback begins; the release and FIRE handlers resize it to 272 or 320
     * pixels tall depending on controlsVisible.
     */
    private VideoControl videoControl;
    /**
     * Opened only to test whether the current clip already exists under videoDir, then closed.
     */
    private FileConnection videoFile;
	private Navigator navigator;

	/**
	 * Playback focus: 0 volume knob, 1 play or pause, 2 next part, 3 back to the list, 4
	 * full-screen toggle, 5 exit, as FIRE and paint treat them.
	 */
	private int selectedIndex;
	/**
	 * List screen focus: 0 replay, 1 the page link button, 2 to 7 the six recommendation tiles
	 * (platformLinks 0 to 5), 8 exit, 9 help, 10 about.
	 */
	private int menuSelection;
    /**
     * Loading screen focus: 1 about, 2 help, 3 exit; drawLoadingScreen highlights the matching
     * button.
     */
    private int focusIndex;

	/**
	 * When false the video is sized to the full 320-pixel height; when true it gets 85 percent,
	 * 272 pixels, leaving room for the control bar.
	 */
	private boolean controlsVisible;
	/**
	 * Two [source x, width] slices of exitImage, both 27 wide. Row 0 starts at x 1 and is drawn at
	 * 75 percent width as the full-screen toggle; row 1 starts at x 30 and is drawn at 88 percent
	 * as exit.
	 */
	private int[][] buttonRegion;
	/**
	 * regionX and regionY are parallel tables of [source offset, size] into controlsImage. Row 0
	 * is the button drawn while playing, row 2 the one drawn while paused, row 5 next part, row 1
	 * back to list and row 3 the volume knob; row 6 is all zeros.
	 */
	private int[][] regionX;
	private int[][] regionY;
	/**
	 * Animation step of the loading spinner; it cycles 0 to 11, one step per drawLoadingScreen
	 * call.
	 */
	private int spinnerFrame;

    /**
     * Current screen: 1 logo, 2 splash, 3 fetching the video list, 4 checking the first clip, 5
     * downloading, 6 connection error, 7 ready to play, 9 creating the player, 8 playing, 10 list,
     * 11 about, 12 help. Read by run, paint and every input handler.
     */
    int state;

	/**
	 * Counts play/pause toggles; an even value before the increment pauses and an odd one resumes.
	 */
	private int pauseToggles;

    /**
     * Becomes true only when every image in the constructor loaded; until then paint shows nothing
     * but idleCounter.
     */
    private boolean imagesLoaded;

	/**
	 * Read from the JAD attribute id and appended to downloadUrlBase for the video list request.
	 */
	private String appId;
    private String downloadUrlBase;

	/**
	 * Start time of the current timed screen; states 1 and 2 leave once splashDelay milliseconds
	 * have passed since it.
	 */
	private long stateTimer;	
	private Image logoImage;
	private Image splashImage;
	private Image exitImage;
	private Image controlsImage;
	private Image backImage;
	private Image facebookImage;
	private Image backgroundImage;
	private Image playImage;
    private Image pauseFocusImage;
	private Image fullscreenFocusImage;
    private Image replyIcon;
    private Image selectionImage;
    private Image nextPartImage;
    private Image writeReplyImage;
	private Image footerImage;
	private Image iconImage;
	private Image lastBackgroundImage;
	private Image crossExitImage;
	private Image facebookFocusImage;
	private Image writeReplyFocusImage;
	private Image crossExitFocusImage;
	private Image helpImage;
	private Image aboutusImage;
	private Image aboutusFocusImage;
	private Image helpFocusImage;

	/**
	 * Filled by parseResponse from index 1 upward, so slot 0 stays null; videoIndex starts at 1
	 * for the same reason.
	 */
	private String[] videoUrls;
	private String[] videoNames;
	String[] imageUrls;
	/**
	 * Link targets for the six list tiles, opened with platformRequest; the list screen reads
	 * indexes 0 to 5, so those taps expect at least six entries.
	 */
	private String[] platformLinks;

	private int videoCount;
	private int linkCount;
	/**
	 * Loop counter for parseResponse, kept as a field.
	 */
	private int index;
	/**
	 * File name of the clip being handled; it is joined to videoDir to build both the
	 * FileConnection URL and the player locator.
	 */
	static String currentVideoName;

    /**
     * 4000 ms for the logo, then set to 2000 ms for the splash.
     */
    private long splashDelay;

	/**
	 * Set by pointerPressed when a press hits any button of the current state. pointerReleased
	 * acts only while it is set and then clears it, so a tap needs both a press and a release on
	 * buttons.
	 */
	private boolean pressed;
	/**
	 * Set by requestData and cleared by parseResponse once it has stored a list; run waits for it
	 * to be false before sending the next request.
	 */
	boolean requestPending;
	/**
	 * Guards state 5 so the clip download is requested once; it is cleared whenever the code moves
	 * to another clip.
	 */
	private boolean downloadStarted;	

	private String currentVideoUrl;

	/**
	 * Six tile images, loaded when the user starts playback from state 7 and drawn on the list
	 * screen.
	 */
	private Image[] recommendImages;

	private int idleCounter;

	/**
	 * Left edge of the volume knob, starting at 8*240/100 = 19; dragging and the UP/DOWN keys move
	 * it.
	 */
	private int volumeX;
	private boolean volumeDragged;
	/**
	 * Knob position when volume was last applied, starting at 5*240/100 = 12; paint adds the
	 * distance from it to volumeLevel.
	 */
	private int lastVolumeX;
	private int volumeDelta;
	/**
	 * Level handed to VolumeControl. It starts at 90 and is reset to 98 by every press, every
	 * release and each paint of the list screen.
	 */
	private int volumeLevel;
	/**
	 * Last press or release position; the paint of state 8 tests it against the exit area.
	 */
	private int pointerX;
	private int pointerY;
	/**
	 * True while the clip is meant to be running; it picks the play or the pause art.
	 */
	private boolean playing;
	/**
	 * Set by every press and release and cleared after the next paint of state 7, so the Please
	 * Wait text shows for one frame after a touch.
	 */
	private boolean loadingVisible;
	private String appName = "";

	/**
	 * Static record of the screen last painted, with states 8 and 9 stored swapped; showNotify
	 * turns it back into a state.
	 */
	private static int lastShownState;

	/**
	 * JSR-75 system property holding the URL of the device video directory; clip names are
	 * appended to it with no separator added.
	 */
	public static String videoDir =System.getProperty("fileconn.dir.videos");
	
	/**
	 * Current position in videoNames and videoUrls; it starts at 1, the first filled slot.
	 */
	private int videoIndex = 1;

    /**
     * Sets defaults, reads the JAD attributes, switches to full-screen mode and loads every image
     * before the run thread uses them.
     */
    VideoPlayerCanvas(playerMidlet midlet)
	{
        this.textRenderer = new TextRenderer();
        this.downloader = new Downloader(this);
        this.imageLoader = new ImageLoader();
		volumeControl = null;
        // Fixed logical size; every hit box and position scales from these values, not from
        // getWidth or getHeight.
        screenWidth = 240;
        screenHeight = 320;
        videoControl = null;
        videoFile = null;
        selectedIndex = 0;
		menuSelection = 0;
        focusIndex = 0;
        controlsVisible = true;
        buttonRegion = new int[][]{{1,27},{30,27}};
		regionX = new int[][]{{0,20},{38,22},{67,20},{102,13},{117,28},{147,20},{0,0}};
        regionY = new int[][]{{0,26},{0,26},{0,26},{6,14},{2, 19},{0,26},{0,0}};
		spinnerFrame = 0;
		// Starts on the logo screen; run leaves it once splashDelay has passed.
		state = 1;
        pauseToggles = 0;
        imagesLoaded = false;
        downloadUrlBase = "http://clips.example/video/clip.aspx?getreq=2&get_id=";
		splashDelay = 4000;
		pressed = false;
		requestPending = false;
        downloadStarted = false;
		recommendImages = new Image[6];
		idleCounter = 0;
		// With screenWidth 240 this gives a knob at 19 and a baseline of 12. The first applied
		// volume change is therefore measured from 12, so a drag to x 30 adds 18.
		volumeX = 8 * screenWidth / 100;
		volumeDragged = false;
		lastVolumeX = 5 * screenWidth / 100;
		volumeDelta = 0;
		volumeLevel = 90;
		playing = true;
        loadingVisible = false;
        appName = "";
        this.midlet = midlet;

	    System.out.println(this.midlet.getAppProperty("id"));
        appId = this.midlet.getAppProperty("id");

		appName = this.midlet.getAppProperty("MIDlet-Name");

		display = Display.getDisplay(midlet);
        setFullScreenMode(true);
		navigator = new Navigator(midlet);
		// The logo timer starts here, at construction, not when the thread starts.
		stateTimer = System.currentTimeMillis();
        // An IOException from any image skips the remaining loads and leaves imagesLoaded false,
        // so paint falls back to drawing idleCounter.
        try
		{
            if(!imagesLoaded)
			{
				logoImage = Image.createImage("/logo.PNG");
				splashImage = Image.createImage("/splash.png");
				exitImage = Image.createImage("/fullscr_exit.png");
				controlsImage = Image.createImage("/menu_play_pause.png");
			    pauseFocusImage=Image.createImage("/f_menu_play_pause.png");
			    fullscreenFocusImage=Image.createImage("/f_fullscr_exit.png");
                replyIcon = Image.createImage("/icon_reply.png");
                selectionImage = Image.createImage("/f_slection.png");				
				backImage=Image.createImage("/menu_back.png");
                facebookImage = Image.createImage("/facebook.png");
				facebookFocusImage = Image.createImage("/f_facebook.png");
				backgroundImage = Image.createImage("/background.png");
				playImage = Image.createImage("/click_play.png");				
				Image.createImage("/progressbar.png");
				Image.createImage("/recomendation.png");
                Image.createImage("/downloading.png");
                nextPartImage = Image.createImage("/next-part.png");
                writeReplyImage = Image.createImage("/write_reply.png");
                writeReplyFocusImage = Image.createImage("/f_write_reply.png");				
				footerImage = Image.createImage("/footer.png");
				crossExitFocusImage = Image.createImage("/f_cross_exit.png");
                iconImage = Image.createImage("/icon.png"); 				
                lastBackgroundImage = Image.createImage("/last_background.png");
                crossExitImage = Image.createImage("/cross_exit.png");	
                aboutusImage = Image.createImage("/aboutus.png");
                helpImage = Image.createImage("/help.png");							
			    helpFocusImage = Image.createImage("/help_focus.png");
                aboutusFocusImage = Image.createImage("/aboutus_focus.png");				
                imagesLoaded = true;
			}
		} 
        catch (IOException err)
		{
            err.printStackTrace();
        }
		// Constructs an Observer with this canvas; the reference is not kept here.
		new Observer(this);
    }

	
	/**
	 * Draws the shared waiting screen for states 3, 4 and 5: background, two lines of text, a
	 * twelve-spoke spinner whose lit spoke advances each call, and the about, help and exit
	 * buttons with focusIndex highlighting. paint passes x 60, y 96 and a 120 square, which gives
	 * 20-pixel spokes placed 40 pixels from an origin at 110, 146.
	 */
	private void drawLoadingScreen(Graphics graphics, int x, int y, int width,
			int height) {
		graphics.drawImage(this.backgroundImage, 0, 0, 0);
		graphics.setColor(255, 255, 255);
		graphics.drawString("Please be Patience,Your", 20 * screenWidth / 100, 20 * screenHeight / 100, 0);
		graphics.drawString("Download is in Progress...", 20 * screenWidth / 100, 25 * screenHeight / 100, 0);
		// h and w both take the smaller side, so the spinner fits in a square; (width - w)/2 below
		// then centres it horizontally when width is the larger side.
		int h = Math.min(width, height);
		int w = Math.min(height, width);
		int numberOfSpokes = 12;
		int spokeWidth = h / 6;
		// Spokes are 30 degrees apart. angleLocal puts spoke 3 at 0 degrees, spoke 1 at 60 and
		// spoke 6 at 270, so a higher i steps clockwise on screen.
		int angle = 360 / numberOfSpokes;
		double diameter = h / 3;
		int cx = x
				+ (w / 2 - spokeWidth / 2);
		int cy = y
				+ (h / 2 - spokeWidth / 2);
		cx += (width - w) / 2;
		for (int i = 1; i <= numberOfSpokes; i++) 
		{
			int angleLocal = ((-(i - 3) * angle + 360) % 360);
			double angleInRadians = Math.toRadians(angleLocal);
			int tempX = (int) (Math.cos(angleInRadians) * diameter);
			// Sine is negated because screen y grows downward.
			int tempY = -(int) (Math.sin(angleInRadians) * diameter);
			// The spoke whose i equals spinnerFrame modulo 12 gets factor 0 and is pure green.
			// Each later spoke adds 21 red and drops 21 green; factor 4, for example, gives (84,
			// 171, 0).
			int colorFactor = (i - spinnerFrame + numberOfSpokes) % numberOfSpokes;
			graphics.setColor(colorFactor * (255 / numberOfSpokes), 255 - colorFactor * (255 / numberOfSpokes), 0);
			graphics.fillRoundRect(cx + tempX, cy + tempY, spokeWidth,spokeWidth, spokeWidth, spokeWidth);
		}
		// Counts 0 to 11 and then wraps, one spoke per frame.
		if(spinnerFrame <= 10)
		{
			spinnerFrame++;
		}
		else
		{
			spinnerFrame = 0;
		}
		// Focus art is drawn over the plain button. The help button sits 7 pixels plus the widths
		// of facebookImage and aboutusImage from the left edge.
		if(focusIndex == 2)
		{
			graphics.drawImage(this.helpImage, 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth(), 87*screenHeight/100, 0);    
			graphics.drawImage(this.helpFocusImage, 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth(), 87*screenHeight/100, 0);
		}
		else
		{
			graphics.drawImage(this.helpImage, 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth(), 87*screenHeight/100, 0);  
		}	
		if(focusIndex == 1)
		{
			graphics.drawImage(this.aboutusImage, 2*screenWidth/100+this.facebookImage.getWidth(), 87*screenHeight/100, 0);  
			graphics.drawImage(this.aboutusFocusImage, 2*screenWidth/100+this.facebookImage.getWidth(), 87*screenHeight/100, 0);
		}
		else
		{
			graphics.drawImage(this.aboutusImage, 2*screenWidth/100+this.facebookImage.getWidth(), 87*screenHeight/100, 0);    
		}	
		if(focusIndex == 3)
		{
			graphics.drawImage(this.crossExitImage, 86*screenWidth/100, 90*screenHeight/100, 0);  
			graphics.drawImage(this.crossExitFocusImage, 86*screenWidth/100, 90*screenHeight/100, 0);
		}
		else
		{
			graphics.drawImage(this.crossExitImage, 86*screenWidth/100, 90*screenHeight/100, 0);    
		}			
	}
  
    /**
     * Records the pointer position and, for the current screen, sets pressed when the point lies
     * strictly inside any button's box; the action itself waits for pointerReleased. Every press
     * also shows the Please Wait text and resets volumeLevel to 98.
     */
    public final void pointerPressed(int x, int y) 
	{
        this.loadingVisible = true;
        this.volumeLevel = 98;
		pointerX=x;
		pointerY=y;
		switch(state)
		{
			case 5://Loading Touch Events
			{
		        // About button box: x from 4 plus the facebookImage width, y from 278 (87
		        // percent), with each edge exclusive.
		        if((x > 2*screenWidth/100+this.facebookImage.getWidth() && x < this.aboutusImage.getWidth()+2*screenWidth/100+this.facebookImage.getWidth()) && (y > 87*screenHeight/100 && y < this.aboutusImage.getHeight()+87*screenHeight/100))
				{
					this.pressed = true;
				}	
				if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        this.pressed = true;
				}	
		        if((x > 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth() && x < this.helpImage.getWidth()+3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth()) && (y > 87*screenHeight/100 && y < this.helpImage.getHeight()+87*screenHeight/100))
				{
					this.pressed = true;
				}
			    break;
			}
			case 6://Connection Error Touch Events
			{
				// The exit box uses the width of buttonRegion row 1 and the exitImage height,
				// starting at 211, 275.
				if ((x > 88*screenWidth/100 && x < buttonRegion[1][1] +88*screenWidth/100)&& (y > 86*screenHeight/100 && y < exitImage.getHeight()+86*screenHeight/100))
				{
					pressed = true;
				}
		    break;		
		    }
			case 7 ://Video Fragment Loading Screen Touch Events
			{
				if((x > 45*screenWidth/100 && x < playImage.getWidth()+45*screenWidth/100)
				&& (y > 45*screenHeight/100 && y < playImage.getHeight()+45*screenHeight/100))
				{
					pressed = true;
				}
			    break; 
		    }
			case 8://Video PlayBack Touch Events
			{
				// Five control boxes at 34, 58, 75, 46 and 88 percent of the width, matching the
				// buttons paint draws; their sizes come from the regionX, regionY and buttonRegion
				// tables.
				if((x > 34*screenWidth/100 && x < regionX[0][1]+34*screenWidth/100)
				&& (y > 90*screenHeight/100 && y <regionY[0][1]+90*screenHeight/100))
				{
					pressed = true;
				}
				if((x > 58*screenWidth/100 && x < regionX[1][1]+58*screenWidth/100)
				&& (y > 90*screenHeight/100 && y <regionY[1][1]+90*screenHeight/100))
				{
					pressed = true;	
				}
				if((x > 75*screenWidth/100 && x < buttonRegion[0][1]+75*screenWidth/100)
				&& (y > 91*screenHeight/100 && y < exitImage.getHeight()+91*screenHeight/100))
				{
					pressed =true;					
				}
				if((x > 46*screenWidth/100 && x < regionX[5][1]+46*screenWidth/100)
				&& (y > 90*screenHeight/100 && y <regionY[5][1]+90*screenHeight/100))
				{
					pressed = true;	
				}
				if((x > 88*screenWidth/100 && x < buttonRegion[1][1]+88*screenWidth/100)
				&& (y > 91*screenHeight/100 && y < exitImage.getHeight()+91*screenHeight/100))
				{
					pressed = true;
				}
		    break; 
		    }			
			// List screen boxes: about, help, replay, the page link, the six tiles at 35 and 68
			// percent width and 15, 36 and 57 percent height, and exit.
			case 10://Video List Touch Events
			{
		        if((x > 2*screenWidth/100+this.facebookImage.getWidth() && x < this.aboutusImage.getWidth()+2*screenWidth/100+this.facebookImage.getWidth()) && (y > 87*screenHeight/100 && y < this.aboutusImage.getHeight()+87*screenHeight/100))
				{
					this.pressed = true;
				}	
		        if((x > 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth() && x < this.helpImage.getWidth()+3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth()) && (y > 87*screenHeight/100 && y < this.helpImage.getHeight()+87*screenHeight/100))
				{
					this.pressed = true;
				}		
				if((x > 6*screenWidth/100 && x < this.replyIcon.getWidth()+6*screenWidth/100) && (y > 35*screenHeight/100 && y < this.replyIcon.getHeight()+35*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 1*screenWidth/100 && x < this.facebookImage.getWidth()+1*screenWidth/100) && (y > 90*screenHeight/100 && y < this.facebookImage.getHeight()+90*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 35*screenWidth/100 && x < this.iconImage.getWidth()+35*screenWidth/100) && (y > 15*screenHeight/100 && y < this.iconImage.getHeight()+15*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 35*screenWidth/100 && x < this.iconImage.getWidth()+35*screenWidth/100) && (y > 36*screenHeight/100 && y < this.iconImage.getHeight()+36*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 35*screenWidth/100 && x < this.iconImage.getWidth()+35*screenWidth/100) && (y > 57*screenHeight/100 && y < this.iconImage.getHeight()+57*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 68*screenWidth/100 && x < this.iconImage.getWidth()+68*screenWidth/100) && (y > 15*screenHeight/100 && y < this.iconImage.getHeight()+15*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 68*screenWidth/100 && x < this.iconImage.getWidth()+68*screenWidth/100) && (y > 36*screenHeight/100 && y < this.iconImage.getHeight()+36*screenHeight/100))
		        {
			        this.pressed = true;
				}	
				if((x > 68*screenWidth/100 && x < this.iconImage.getWidth()+68*screenWidth/100) && (y > 57*screenHeight/100 && y < this.iconImage.getHeight()+57*screenHeight/100))
		        {
			        this.pressed = true;
				}						
				if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        this.pressed = true;
				}		
			    break;
			}
			case 11://aboutus Touch Events
			{
			    if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        this.pressed = true;
				}	
			    break;
			}
			case 12:// help Touch Events
			{ 
			    if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        this.pressed = true;
				}	
			    break;
			}			
		}
    }

	/**
	 * Performs the action of the button under the release point if pressed is set, then clears
	 * pressed. pressed does not record which button was hit, so a press on one button and a
	 * release on another fires the second.
	 */
	public final void pointerReleased(int x,int y) 
	{  
        this.loadingVisible = true;
        this.volumeLevel = 98;
		pointerX=x;
		pointerY=y;

		switch(state)
		{
			case 5://Loading Touch Events
			{
				if ((x > 86*screenWidth/100 && x < (this.crossExitImage.getWidth() +86*screenWidth/100)) && (y > 90*screenHeight/100 && y < (this.crossExitImage.getHeight()+90*screenHeight/100)))
				{
					if (this.pressed) 
					{
						this.pressed = false;
						// Leaves the canvas through Navigator.show with the shared navigator.
						Navigator.show(midlet, this.navigator);
				    }
				}
				if((x > 2*screenWidth/100+this.facebookImage.getWidth() && x < this.aboutusImage.getWidth()+2*screenWidth/100+this.facebookImage.getWidth()) && (y > 87*screenHeight/100 && y < this.aboutusImage.getHeight()+87*screenHeight/100))
				{
					if(this.pressed)
					{
						this.pressed = false;
						state = 11;
					}
				}			
				if((x > 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth() && x < this.helpImage.getWidth()+3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth()) && (y > 87*screenHeight/100 && y < this.helpImage.getHeight()+87*screenHeight/100))
				{
					if(this.pressed)
					{
						this.pressed = false;
						state = 12;
					}
				}	
			    break;
			}		
			case 6://Connection Error Touch Events        
			{
				if ((x > 88*screenWidth/100 && x < buttonRegion[0][1]+88*screenWidth/100) && (y > 86*screenHeight/100 && y < exitImage.getHeight()+86*screenHeight/100))
				{
					if (this.pressed) 
					{
						this.pressed = false;
						Navigator.show(midlet, this.navigator);
					}
				}	
				break;
		    }	
			case 7 ://Video Fragment Loading Screen Touch Events			
			{
				if((x > 45*screenWidth/100 && x < playImage.getWidth()+45*screenWidth/100)
				&& (y > 45*screenHeight/100 && y < playImage.getHeight()+45*screenHeight/100))
				{
					if(this.pressed)
					{
						this.pressed = false;
						// Loads the six tile images keyed recimg0 to recimg5 at 64 by 64; any
						// exception is caught and dropped, so playback still starts.
						try
						{
							for(int i=0; i<6; i++)
	                        {
							    recommendImages[i] = this.imageLoader.loadImage("recimg" +i, 64, 64);		
	                        }
						}
						catch(Exception ex)
						{
							
						}
						// State 9 makes run create the player for currentVideoName.
						state = 9;						
					}
				}	
			    break;
		    }
			case 8://Video PlayBack Touch Events
			{
				if((x > 34*screenWidth/100 && x < regionX[0][1]+34*screenWidth/100)
				&& (y > 90*screenHeight/100 && y <regionY[0][1]+90*screenHeight/100))
				{
					if(this.pressed)
					{
						this.pressed = false;
						// pauseToggles starts at 0, so the first tap stops the player and the
						// second starts it again; after the increment the value is odd while
						// paused.
						if (pauseToggles++%2==0) 
						{
                            playing = false;
							if (!playing) 
							{
								try 
								{
                                    player.stop();
								} 
							    catch (MediaException err) 
								{
                                    err.printStackTrace();
								}
							}
						} 
						else 
						{
							playing = true;
						}
						// Runs only on the resume branch, because the pause branch has just
						// cleared playing.
						if (playing) 
						{
							try 
							{
                                player.start();
							} 
							catch (MediaException err)
							{
                                err.printStackTrace();
							}
						}
					}	
				}			
				if((x > 58*screenWidth/100 && x < regionX[1][1]+58*screenWidth/100)
				&& (y > 90*screenHeight/100 && y <regionY[1][1]+90*screenHeight/100))
				{  
					if(this.pressed)
					{
						this.pressed = false;
						// Closing releases the player; a later replay through state 9 creates a
						// new one.
						if (player!=null) 
				        {
							player.close();			
				        }				
						state = 10;		
					}
				}
				// Any tap inside the screen while the controls are hidden brings them back, before
				// the toggle test below runs.
				if(!controlsVisible && (x > 0 && x < screenWidth) && (y > 0 && y < screenHeight))
                {
					controlsVisible = true;
				}
			    if((x > 75*screenWidth/100 && x < buttonRegion[0][1]+75*screenWidth/100)
				&& (y > 91*screenHeight/100 && y < exitImage.getHeight()+91*screenHeight/100))
				{     
					if(this.pressed)
					{
						this.pressed = false;

						if(controlsVisible)		
						{
							controlsVisible = false;
						}
						else
						{
							controlsVisible = true;
						}
					}
				}					 
                // Reapplied on every release in state 8: 320 pixels tall when the bar is hidden,
                // 85*320/100 = 272 when it is shown.
                if (!controlsVisible)
				{
					try
					{
						videoControl.setDisplayFullScreen(false);
						videoControl.setDisplaySize(screenWidth, this.screenHeight);		
					}
					catch(MediaException err)
					{
                       err.printStackTrace();
					}
				}
				else
				{
				    try
					{
					    videoControl.setDisplayFullScreen(false);
					    videoControl.setDisplaySize(screenWidth, (85*this.screenHeight/100));	
				    }
				    catch(Exception err)
					{
					   err.printStackTrace();
					}
				}
				// Next part works only while videoIndex < videoCount - 1; with videoCount 3, index
				// 1 can advance to 2 but index 2 cannot advance.
				if((x > 46*screenWidth/100 && x < regionX[5][1]+46*screenWidth/100)
				&& (y > 90*screenHeight/100 && y <regionY[5][1]+90*screenHeight/100))
				{  
					if(this.pressed)
					{
						this.pressed = false;

						if(videoIndex < (videoCount-1))
						{
				    	    // The player is closed first; states 7 and then 9 build a new one for
				    	    // the next clip.
				    	    player.close(); 
                        
							try
							{		
                                // Clearing downloadStarted lets state 5 request the new clip's
                                // download.
                                downloadStarted = false;
						        videoIndex++;

                               currentVideoUrl = videoUrls[videoIndex];
								
								currentVideoName = videoNames[videoIndex];

								if(videoIndex < videoCount)
								{
                                    try  
					                {
										currentVideoName = videoNames[videoIndex];
                                        videoFile=(FileConnection)Connector.open(videoDir+currentVideoName, Connector.READ_WRITE);
					                }
					                catch(IOException err)
					                {
					                    err.printStackTrace();
					                } 
					                // A file already on the device goes to state 7, ready to play;
					                // otherwise state 5 downloads currentVideoUrl first.
					                if(!videoFile.exists())
					                {
                                        state = 5;					
					                }
					                else
					                {
                                        state=7;					
					                }
					                videoFile.close();
								}
                                else
                                {
									state=10;
								}
							}
							catch(Exception ex)
							{
                                state=10;								
							}
						}
					}
				}
				if((x > 88*screenWidth/100 && x < buttonRegion[1][1]+88*screenWidth/100)
				&& (y > 91*screenHeight/100 && y < exitImage.getHeight()+91*screenHeight/100))
				{     
					if(this.pressed)
					{
						this.pressed = false;
							// Stops the player rather than closing it before handing over to
							// Navigator.show; the return then ends the handler.
							if (player!=null) 
				            {
					            try 
					            {
						    	  	player.stop();
					            } 
					            catch (MediaException err) 
					            {
							    	err.printStackTrace();
					            }			
				            }							
				            Navigator.show(midlet, this.navigator);
                            return;
					}
				}		
			    break;
		    }	
			case 10://Video List Touch Events
			{
		        if((x > 2*screenWidth/100+this.facebookImage.getWidth() && x < this.aboutusImage.getWidth()+2*screenWidth/100+this.facebookImage.getWidth()) && (y > 87*screenHeight/100 && y < this.aboutusImage.getHeight()+87*screenHeight/100))
				{
					if(this.pressed)
					{
						this.pressed = false;
						state = 11;
					}
				}			
			
		        if((x > 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth() && x < this.helpImage.getWidth()+3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth()) && (y > 87*screenHeight/100 && y < this.helpImage.getHeight()+87*screenHeight/100))
				{
					if(this.pressed)
					{
						this.pressed = false;
						state = 12;
					}
				}	
				// Replay: state 9 rebuilds a player for currentVideoName, which the list screen
				// leaves unchanged.
				if((x > 6*screenWidth/100 && x < this.replyIcon.getWidth()+6*screenWidth/100) && (y > 35*screenHeight/100 && y < this.replyIcon.getHeight()+35*screenHeight/100))
		        {
			        if(this.pressed)
					{
						this.pressed = false;
						state = 9;
					}
				}	
				if((x > 1*screenWidth/100 && x < this.facebookImage.getWidth()+1*screenWidth/100) && (y > 90*screenHeight/100 && y < this.facebookImage.getHeight()+90*screenHeight/100))
		        {
			        if(this.pressed)
				    {  
						this.pressed = false;
	                    // Facebook page
						try 
						{
				            // Opens a fixed page link through the platform; a
				            // ConnectionNotFoundException is only printed.
				            midlet.platformRequest("http://m.facebook.com/pages/SampleVideos/100000000000001");
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
				            err.printStackTrace();
				        }
				    }
				}
				if((x > 35*screenWidth/100 && x < this.iconImage.getWidth()+35*screenWidth/100) && (y > 15*screenHeight/100 && y < this.iconImage.getHeight()+15*screenHeight/100))
		        {
			        if(this.pressed)
				    {
						this.pressed = false;		
						try 
						{
				           // Tiles map to platformLinks 0 to 5 in column order: the left column
				           // top to bottom, then the right column.
				           midlet.platformRequest(platformLinks[0]);
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
                            err.printStackTrace();
                        }
				    }
				}				
				if((x > 35*screenWidth/100 && x < this.iconImage.getWidth()+35*screenWidth/100) && (y > 36*screenHeight/100 && y < this.iconImage.getHeight()+36*screenHeight/100))
		        {
			        if(this.pressed)
				    {
						this.pressed = false;
						try 
						{
				            midlet.platformRequest(platformLinks[1]);
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
                            err.printStackTrace();
						}
				    }
				}		
				if((x > 35*screenWidth/100 && x < this.iconImage.getWidth()+35*screenWidth/100) && (y > 57*screenHeight/100 && y < this.iconImage.getHeight()+57*screenHeight/100))
		        {
			        if(this.pressed)
				    {
                        this.pressed = false;	
						try 
						{
				            midlet.platformRequest(platformLinks[2]);
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
                            err.printStackTrace();
						}
				    }
				}	
				if((x > 68*screenWidth/100 && x < this.iconImage.getWidth()+68*screenWidth/100) && (y > 15*screenHeight/100 && y < this.iconImage.getHeight()+15*screenHeight/100))
		        {
			        if(this.pressed)
				    {
						this.pressed = false;		
						try 
						{
				            midlet.platformRequest(platformLinks[3]);
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
                            err.printStackTrace();
						}
				    }
				}		
				if((x > 68*screenWidth/100 && x < this.iconImage.getWidth()+68*screenWidth/100) && (y > 36*screenHeight/100 && y < this.iconImage.getHeight()+36*screenHeight/100))
		        {
			        if(this.pressed)
				    {
                        this.pressed = false;		
						try 
						{
				           midlet.platformRequest(platformLinks[4]);
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
                            err.printStackTrace();
						}
				    }
				}
				if((x > 68*screenWidth/100 && x < this.iconImage.getWidth()+68*screenWidth/100) && (y > 57*screenHeight/100 && y < this.iconImage.getHeight()+57*screenHeight/100))
		        {
			        if(this.pressed)
				    {
                   	   	this.pressed = false;
						try 
						{
                            midlet.platformRequest(platformLinks[5]);
			            } 
			            catch (ConnectionNotFoundException err) 
				        {
                            err.printStackTrace();
						}
				    }
				}
				// Exit hands over to Navigator.show, and the break leaves the switch at once.
				if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        if(this.pressed)
				    {
						this.pressed = false;
				        Navigator.show(midlet, this.navigator);
						break;
				    }
				}		    
				
		        break;	
			}
			case 11://aboutus Touch Events
			{  
			    if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        if(this.pressed)
				    {
						this.pressed = false;
					    Navigator.show(midlet, this.navigator);
				        break;
				    }
				}	
			    break;
			}
			case 12:// help Touch Events
			{ 
			    if((x > 86*screenWidth/100 && x < this.crossExitImage.getWidth()+86*screenWidth/100) && (y > 90*screenHeight/100 && y < this.crossExitImage.getHeight()+90*screenHeight/100))
		        {
			        if(this.pressed)
				    {
						this.pressed = false;
					    Navigator.show(midlet, this.navigator);
				        break;
				    }
				}	
			    break;
			}												
		}
    }


	/**
	 * Moves the volume knob while dragging in state 8, within x 19 to 46.8 and y 278 to 304; paint
	 * applies the new level on its next pass.
	 */
	public final void pointerDragged(int x,int y) 
	{
		switch(state)
		{
			case 8://Video PlayBack Touch Events
			{
				if((x > 8*screenWidth/100 && x < (19.5*screenWidth/100.0))
				&& (y > 87*screenHeight/100 && y < 95*screenHeight/100))
				{
					volumeX=x;
		            volumeDragged = true;	
				}
			    break; 
		    }
		}
	} 

	/**
	 * Converts the key to a game action or a keypad code and applies it to the current screen.
	 * gameKeyCode is compared against both game actions and keypad constants, so either kind of
	 * key works.
	 */
	public final void keyPressed(int key) 
	{
		// Stops later letter codes from overwriting an earlier mapping.
		int letterMapped = 0;
		int gameKeyCode = getGameAction(key);

		// When no digit key carries a game action, map QWERTY letter codes to keypad codes
	    if ((getGameAction(KEY_NUM0) == 0) 
		&&(getGameAction(KEY_NUM1) == 0)
		&&(getGameAction(KEY_NUM2) == 0)
		&&(getGameAction(KEY_NUM3) == 0)
		&&(getGameAction(KEY_NUM4) == 0)
		&&(getGameAction(KEY_NUM5) == 0)
		&&(getGameAction(KEY_NUM6) == 0)
		&&(getGameAction(KEY_NUM7) == 0)
		&&(getGameAction(KEY_NUM8) == 0)
		&&(getGameAction(KEY_NUM9) == 0))
		{
			// Each listed letter key code becomes one keypad constant, so devices without keypad
			// game actions get the same controls.
			if (key == 106)
			{
				gameKeyCode = KEY_POUND;
				letterMapped = 1;
			}
			if (key == 117)
			{
				gameKeyCode = KEY_STAR;
				letterMapped = 1;
			}
			if (key == 109)
			{
				gameKeyCode = KEY_NUM0;
				letterMapped = 1;
			}
			if (key == 114)
			{
				gameKeyCode = KEY_NUM1;
				letterMapped = 1;
			}
			if (key == 116)
			{
				gameKeyCode = KEY_NUM2;
				letterMapped = 1;
			}
			if (key == 121)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM3;
					letterMapped = 1;
				}
			}
			if (key == 102)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM4;
					letterMapped = 1;
				}
			}
			if (key == 103)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM5;
					letterMapped = 1;
				}
			}
			if (key == 104)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM6;
					letterMapped = 1;
				}
			}
			if (key == 118)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM7;
					letterMapped = 1;
				}
			}
			if (key == 98)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM8;
					letterMapped = 1;
				}
			}
			if (key == 110)
			{
				if (letterMapped == 0)
				{
					gameKeyCode = KEY_NUM9;
				}
			}			
		}
		switch(state)
		{	
			case 5://Loading
			{
				// focusIndex moves within 0 to 4 by clamping and then stepping: RIGHT at 4 clamps
				// to 3 and steps back to 4, and LEFT at 0 sets 1 and steps back to 0.
				if (gameKeyCode == Canvas.RIGHT || gameKeyCode == Canvas.KEY_NUM6)
				{
					if(focusIndex > 3)
					{
						focusIndex = 3;
					}
					focusIndex +=1;
			    }
			    if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.KEY_NUM4)
				{
					if(focusIndex <= 0)
					{
						focusIndex = 1;
					}
					focusIndex -=1;
			    } 
				if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{
					if(focusIndex == 1)
					{
						state = 11;      
					}
					if(focusIndex == 2)
					{
						state = 12;
					}
					if(focusIndex == 3)
					{
						Navigator.show(midlet, this.navigator);
						break;
					}
				}	
			    break;
			}		
			case 6://Connection Error
			{
				if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{
					Navigator.show(midlet, this.navigator);
					break;				
			    }
				break;
		    }
			case 7 ://Video Fragment Loading Screen
			{
                if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{
					// Same tile loading as the touch path but with no catch, so a failing load
					// leaves the state at 7.
					for(int i=0; i<6; i++)
                    {
					    recommendImages[i] = this.imageLoader.loadImage("recimg" +i, 64, 64);		
                    }
					state = 9;
					break;
				}				
		        break;
		    }
			case 8://Video PlayBack
			{
				// selectedIndex stays within 0 to 6; moving right or left also shows the controls.
				if (gameKeyCode == Canvas.RIGHT || gameKeyCode == Canvas.KEY_NUM6)
				{
					controlsVisible = true;
					if(selectedIndex > 5)
					{
						selectedIndex = 5;
					}
				    selectedIndex += 1;		
			    }
			    if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.KEY_NUM4)
				{
					controlsVisible = true;
					if(selectedIndex <=0)
					{
						selectedIndex = 1;
					}
				    selectedIndex -= 1; 		
			    }
				
                // FIRE acts on the focused playback item.
                if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{
					if(selectedIndex == 1)
					{ 
						if (pauseToggles++%2==0) 
						{
                           	playing = false;
							if (!playing) 
							{
								try 
								{
                                    player.stop();
								} 
							    catch (MediaException err) 
								{
                                    err.printStackTrace();
								}
							}
						} 
						else 
						{
							playing = true;
						}
						if (playing) 
						{
							try 
							{
                                player.start();
							} 
							catch (MediaException err)
							{
                                err.printStackTrace();
							}
						}					  
					}
                    // Advances without the videoCount - 1 test used by the touch path; past the
                    // last clip the array read throws, and the catch selects state 10.
                    if(selectedIndex == 2)
					{
					    player.close(); 
                        
						try
						{		
                            downloadStarted = false;
						    videoIndex++;

                            currentVideoUrl = videoUrls[videoIndex];
							
							currentVideoName = videoNames[videoIndex];

							if(videoIndex < videoCount)
							{
                                try  
					            {
									currentVideoName = videoNames[videoIndex];
                                    videoFile=(FileConnection)Connector.open(videoDir+currentVideoName, Connector.READ_WRITE);
					            }
					            catch(IOException err)
					            {
					                err.printStackTrace();
					            } 
					            if(!videoFile.exists())
					            {
                                    state = 5;					
					            }
					            else
					            {
                                    state=7;					
					            }
					            videoFile.close();
							}
                            if(videoIndex >= videoCount)
                            {
								state=10;
							}
						}
						catch(Exception ex)
						{
                            state=10;								
						}
					}
					if(selectedIndex == 3)
					{     
                       	if (player!=null) 
				        {
                            player.close();			
				        }		
				        state = 10;		
					}	
                    // Any FIRE while the controls are hidden shows them again before item 4 is
                    // considered.
                    if(!controlsVisible)
                    {
						controlsVisible = true;
					}					
                    if(selectedIndex == 4)
					{												
						if(controlsVisible)		
						{
							controlsVisible = false;
						}
						else
						{
							controlsVisible = true;
						}
					}		 					 
					// Video size follows controlsVisible: 320 pixels tall when hidden, 272 when
					// shown.
					if (!controlsVisible)
					{
						try
						{
							videoControl.setDisplayFullScreen(false);
							videoControl.setDisplaySize(screenWidth, this.screenHeight);		
						}
						catch(MediaException err)
						{
                            err.printStackTrace();
						}
					}
					else
					{
				        try
					    {
					        videoControl.setDisplayFullScreen(false);
					        videoControl.setDisplaySize(screenWidth, (85*this.screenHeight/100));	
				        }
				         catch(MediaException err)
					    {
					                  err.printStackTrace();
					    }
				    }	              
					if(selectedIndex == 5)
					{     
		                if (player!=null) 
				        {
							try 
							{
                               player.stop();
							} 
					        catch (MediaException err) 
							{
                               err.printStackTrace();
							}			
				        }							
				        Navigator.show(midlet, this.navigator);
					}
			    }			
				// UP moves the knob 5 pixels right, first snapping to 45 once it reaches 43, so it
				// tops out at 50. DOWN moves it 5 pixels left, snapping to 14 below 16, so it
				// bottoms out at 9.
				if (gameKeyCode == Canvas.UP || gameKeyCode == Canvas.KEY_NUM2)
				{
			 	 	if(volumeX>=(18*screenWidth/100))  
					{
						volumeX = 19*screenWidth/100;
					}
					volumeX += 5;
					volumeDragged = true;	
			   	}
				if (gameKeyCode == Canvas.DOWN || gameKeyCode == Canvas.KEY_NUM4)
				{
		            if(volumeX<(7*screenWidth/100))
					{
                        volumeX = 6*screenWidth/100;
					}
					volumeX -= 5; 				
					volumeDragged = true;
                }				
		    break;  
		    }
			case 10://Video List
			{
		        // The checks run in this order so RIGHT moves 0 to 1 and 1 to 4, one step per
		        // press; in the reverse order, 0 would jump straight to 4. LEFT likewise moves 4
		        // to 1 and 1 to 0.
		        if (gameKeyCode == Canvas.RIGHT || gameKeyCode == Canvas.KEY_NUM6)
				{
                    if(menuSelection == 1)
					{
                       menuSelection = 4;
					}
                    if(menuSelection == 0)
					{
                       menuSelection = 1;    
					}
                }
			    if (gameKeyCode == Canvas.LEFT || gameKeyCode == Canvas.KEY_NUM4)
				{
                    if(menuSelection == 1)
					{
						menuSelection = 0;
					}
					if(menuSelection == 4)		
					{
						menuSelection = 1;
					}
			    } 
				// DOWN caps menuSelection at 8, and UP floors it at 0.
				if (gameKeyCode == Canvas.DOWN || gameKeyCode == Canvas.KEY_NUM8)
			    {
					if(menuSelection > 7)
					{
			    		menuSelection = 7;
		    		}
					menuSelection += 1;
		   	  	}	
				if (gameKeyCode == Canvas.UP || gameKeyCode == Canvas.KEY_NUM2)
				{
					if(menuSelection <=1)
					{
						menuSelection = 1;
					}
		   			menuSelection -= 1;
            	}
				// FIRE acts on menuSelection; 0 replays the current clip through state 9.
				if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{			
					if(menuSelection == 0)
					{
						state = 9;
					}
					if(menuSelection == 1)
					{     
						try
						{
				            midlet.platformRequest("http://m.facebook.com/pages/SampleVideos/100000000000001");
						}
				        catch (ConnectionNotFoundException err) 
				        {
				               err.printStackTrace();
				        }
					}
					if(menuSelection == 2)
					{     
						 try
						{
                            midlet.platformRequest(platformLinks[0]);
						}
						catch (ConnectionNotFoundException err) 
				        {
				               err.printStackTrace();
				        }
					}	
	                if(menuSelection == 3)
					{     
                        try
						{
					        midlet.platformRequest(platformLinks[1]);
                        }
                        catch (ConnectionNotFoundException err) 
		                {
		                     err.printStackTrace();
		                }
					}				
	                if(menuSelection == 4)
					{     
                        try
						{
				            midlet.platformRequest(platformLinks[2]);
                        }
                        catch (ConnectionNotFoundException err) 
		                {
		                         err.printStackTrace();
		                }
					}
	                if(menuSelection == 5)
					{     
                        try
						{
		                    midlet.platformRequest(platformLinks[3]);
                        }
                        catch (ConnectionNotFoundException err) 
		                {
		                       err.printStackTrace();
		                }
					}	
	                if(menuSelection == 6)
					{     
                        try
						{
		                    midlet.platformRequest(platformLinks[4]);
                        }
                        catch (ConnectionNotFoundException err) 
		                {
		                        err.printStackTrace();
		                }
					}						
	                if(menuSelection == 7)
					{     
                        try
						{
		                    midlet.platformRequest(platformLinks[5]);
                        }
                        catch (ConnectionNotFoundException err) 
		                {
		                       err.printStackTrace();
		                }
					}				
					if(menuSelection == 8)
					{     
						Navigator.show(midlet, this.navigator);
					}
					if(menuSelection == 9)
					{     
						state=12;
					}
					if(menuSelection == 10)
					{     
						state=11;
					    break;
					}										
        		}
				break;		
			}
			case 11://aboutus
			{    
			    if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{
					// Leaving about or help by key also stops any player still held.
					if(player!=null)
					{
						try
						{
							player.stop();
						}
						catch(MediaException err)
						{
							err.printStackTrace();
						}
					}
					Navigator.show(midlet, this.navigator);
				    break;
				}	
			    break;
			}
			case 12:// help
			{ 
			    if (gameKeyCode == Canvas.FIRE || gameKeyCode == Canvas.KEY_NUM5)
				{
					if(player!=null)
					{
						try
						{
							player.stop();
						}
						catch(MediaException err)
						{
							err.printStackTrace();
						}
					}
					Navigator.show(midlet, this.navigator);
				    break;
			    }
			    break;
		    }	
		}
    }

    /**
     * When the canvas is hidden during playback, stops the player and sets the pause bookkeeping:
     * focus on play/pause and pauseToggles 1. The next FIRE or tap on that button then takes the
     * resume branch.
     */
    public final void hideNotify() 
	{ 
        if (this.state == 8 && player != null) {
            playing = false;
            selectedIndex = 1;
            pauseToggles = 1;
            if (!playing &&  selectedIndex == 1 ) {					
                try 
				{
                    player.stop();
                } 
                catch (MediaException err) 
				{
                    err.printStackTrace();
                }
            }
        }
    }

	/**
	 * Restores a screen from lastShownState when the canvas is shown again. States 1 and 2 restart
	 * at the logo, and a record of 8 (written while state 9 was painted) reruns player creation. A
	 * record of 9 (written during playback) returns to state 8 paused, as hideNotify does. A
	 * record of 11, or any unlisted value, including the initial 0, leaves state as it is.
	 */
	public final void showNotify()
	{	
		switch(lastShownState)
        {
		    case 1:
			{
				state = 1;
				break;
			}
			case 2:
			{
				state = 1;
				break;
			}			
			case 3:
			{
				state = 3;
				break;
			}
			case 4:
			{
				state = 4;
				break;
			}	
			case 5:
			{
				state = 5;
				break;
			}	
			case 6:
			{
				state = 6;
				break;
			}	
			case 7:
			{
				state = 7;
				break;
			}	
			case 8:
			{
				state = 9;
				break;
			}								
            case 9:
			{
				state = 8;
				playing = false;
                selectedIndex = 1;
                pauseToggles = 1;
                if (!playing &&  selectedIndex == 1 )
			    {
				    try 
					{
                        player.stop();
                    } 
                    catch (MediaException err) 
                    {
                            err.printStackTrace();
                    }
                }
				break;
			}
			case 10:
			{
				state = 10;
				break;
			}
			case 11:
			{
				break;				
			}	
        }
	}




    /**
     * On end of media, closes the finished player and moves videoIndex to the next clip. It picks
     * state 7 if that file exists under videoDir and state 5 to download it otherwise. Past the
     * last clip the array read throws and the catch selects the list screen, state 10. Other
     * events are ignored.
     */
    public final void playerUpdate(Player player, String event, Object eventData) 
	{
        try 
		{
            // Compared by reference against the PlayerListener constant.
            if (event == PlayerListener.END_OF_MEDIA) 
			{

			    player.close(); 
                volumeLevel = 98;

                downloadStarted = false;
				videoIndex++;

                currentVideoUrl = videoUrls[videoIndex];
					
				currentVideoName = videoNames[videoIndex];

				if(videoIndex < videoCount)
				{
                    try  
					{
						currentVideoName = videoNames[videoIndex];
                        videoFile=(FileConnection)Connector.open(videoDir+currentVideoName, Connector.READ_WRITE);
					}
					catch(IOException err)
					{
					    err.printStackTrace();
					} 
					if(!videoFile.exists())
					{
                        state = 5;					
					}
					else
					{
                        state=7;					
					}
					videoFile.close();
				}
                if(videoIndex >= videoCount)
                {
					state=10;
				}


            }
        }
        catch(Exception ex)
		{
            state=10;
        }    	
    }

  
	/**
	 * Draws the screen for the current state and stores it in lastShownState for showNotify. State
	 * 4 also performs its file check here, so it advances on a repaint.
	 */
	public final void paint(Graphics g)
	{
        if(this.imagesLoaded)
		{  		 
            switch (this.state)
			{
			    case 1:
				{
					lastShownState = 1;
					// Centres the logo on a white 240 by 320 field.
					int w=logoImage.getWidth();
					int h=logoImage.getHeight();
					int y=(screenHeight-h)/2;
					int x=(screenWidth-w)/2;
					g.setColor(0xffffff);
					g.fillRect(0,0,screenWidth,screenHeight);						
					g.drawImage(logoImage, x, y, 0);
					break;
				}
				case 2:
				{
				    lastShownState = 2;
                    g.drawImage(this.splashImage, 0, 0, 0);
					break;
				}
				case 3:
			    {
				    lastShownState = 3;
				 	drawLoadingScreen(g, 25*screenWidth/100, 30*screenHeight/100, 120, 120);				   
				    break;
				}
				case 4:
				{
				    lastShownState = 4;
                    drawLoadingScreen(g, 25*screenWidth/100, 30*screenHeight/100, 120, 120);
                    // Checks whether the first clip, videoNames[1], is already stored: if so the
                    // state goes to 7; if not, its URL is set and the state goes to 5 to download
                    // it. Any exception is swallowed and state 4 is retried on the next paint.
                    try 
					{
                        try  
					    {
						    currentVideoName = videoNames[1];
                            videoFile=(FileConnection)Connector.open(videoDir+currentVideoName, Connector.READ_WRITE);
					    }
					    catch(IOException err)
					    {
					        err.printStackTrace();
					    } 
					    if(!videoFile.exists())
					    {
                            currentVideoUrl = videoUrls[1];
							currentVideoName = videoNames[1];
                            state = 5;					
					    }
					    else
					    {
                            state=7;					
					    }
					    videoFile.close();
                    } 
                    catch (Exception err) 
					{

                    }
					break;
				}
				case 5:
				{
				    lastShownState = 5;
				 	drawLoadingScreen(g, 25*screenWidth/100, 30*screenHeight/100, 120, 120);
			        break;
				}
				case 6:
				{
                    lastShownState = 6;
                        
					g.drawImage(backgroundImage, 0, 0, 0);

					textRenderer.drawText(g,"CONNECTION ERROR  !!", 50*screenWidth/100-TextRenderer.textWidth("CONNECTION ERROR  !!", 1)/2, 43*screenHeight/100, 1);

					textRenderer.drawText(g,"PLEASE TRY LATER", 50*screenWidth/100-TextRenderer.textWidth("PLEASE TRY LATER", 1)/2, 50*screenHeight/100, 1);
               
					// menuSelection 7 selects the focused exit art.
					if(menuSelection==7)
				    {
                        g.drawRegion(this.fullscreenFocusImage, this.buttonRegion[1][0], 0, this.buttonRegion[1][1], this.fullscreenFocusImage.getHeight(), 0, 92*screenWidth / 100, 86*screenHeight / 100, 0); 
					}
					else
					{
                        g.drawRegion(this.exitImage, this.buttonRegion[1][0], 0, this.buttonRegion[1][1], this.exitImage.getHeight(), 0, 88*screenWidth / 100, 86*screenHeight / 100, 0);
					}
                    
					break;					
				}
				case 7://Video Loading Screen
				{
                    lastShownState = 7;
                        
					g.drawImage(this.backgroundImage, 0, 0, 0);
                    if(loadingVisible)
                    {					
						// Drawn only on the first paint after a touch, since loadingVisible is
						// cleared at the end of this case.
						textRenderer.drawText(g, "Please Wait . . ", 48*screenWidth/100-TextRenderer.textWidth("Please Wait . .", 1) / 2, 25*this.screenHeight/100,1);
                    }

				 	g.drawImage(playImage, 42*screenWidth/100, 43*screenHeight/100, 0);
					this.playing = true;					

                    // From the second clip on, the next-part banner is shown as well.
                    if(videoIndex > 1)
				    {
                        g.drawImage(this.nextPartImage, 28*screenWidth/100, 30*screenHeight/100, 0);
					}					
                    this.loadingVisible = false;
				    break;
				}
				case 8://Video PlayBack	
				{
				    // Stored as 9 so showNotify returns to state 8 paused rather than rebuilding
				    // the player.
				    lastShownState = 9;
					g.drawImage(backImage,0,85*screenHeight/100,0);
					// Play/pause art uses row 0 while playing and row 2 while paused, with the
					// focus art when selectedIndex is 1.
					if(playing)
					{
                        g.drawRegion(controlsImage,regionX[0][0],regionY[0][0],regionX[0][1],regionY[0][1], 0, 34*screenWidth/100,90*screenHeight/100, 0);
                        if(selectedIndex == 1)
					    {
                            g.drawRegion(pauseFocusImage,regionX[0][0],regionY[0][0],regionX[0][1],regionY[0][1], 0, 34*screenWidth/100,90*screenHeight/100, 0);
                        }
						else
						{
                            g.drawRegion(controlsImage,regionX[0][0],regionY[0][0],regionX[0][1],regionY[0][1], 0, 34*screenWidth/100,90*screenHeight/100, 0);
                        }
					}
					else if(!playing)
					{
						if(selectedIndex == 1)
						{
                            g.drawRegion(pauseFocusImage,regionX[2][0],regionY[2][0],regionX[2][1],regionY[2][1], 0, 34*screenWidth/100,90*screenHeight/100, 0);
                        }
						else
						{
                            g.drawRegion(controlsImage,regionX[2][0],regionY[2][0],regionX[2][1],regionY[2][1], 0, 34*screenWidth/100,90*screenHeight/100, 0);
                        }
					}
                    // The next-part button appears under the same condition the touch handler uses
                    // to allow it.
                    if(videoIndex < (videoCount-1))
					{
					    g.drawRegion(controlsImage,regionX[5][0],regionY[5][0],regionX[5][1],regionY[5][1], 0,46*screenWidth/100,(90*screenHeight/100), 0);
                        if(selectedIndex == 2)
					    {
                            g.drawRegion(pauseFocusImage, regionX[5][0],regionY[5][0],regionX[5][1],regionY[5][1], 0, 46*screenWidth/100,90*screenHeight/100, 0);
                        }
					}
					g.drawRegion(controlsImage,regionX[1][0],regionY[1][0],regionX[1][1],regionY[1][1], 0,58*screenWidth/100,(90*screenHeight/100), 0);		
                    if(selectedIndex == 3)
					{
                        g.drawRegion(pauseFocusImage, regionX[1][0],regionY[1][0],regionX[1][1],regionY[1][1], 0, 58*screenWidth/100,90*screenHeight/100, 0);
                    }
					g.drawRegion(exitImage, buttonRegion[1][0], 0, buttonRegion[1][1],exitImage.getHeight(), 0, 88*screenWidth / 100, 91*screenHeight / 100, 0);
					g.drawRegion(exitImage, buttonRegion[0][0], 0, buttonRegion[0][1],exitImage.getHeight(), 0, 75*screenWidth / 100, 91*screenHeight / 100, 0);
                    if(selectedIndex == 5)
					{
                        g.drawRegion(fullscreenFocusImage, buttonRegion[1][0], 0, buttonRegion[0][1],fullscreenFocusImage.getHeight(), 0, 88*screenWidth / 100, 91*screenHeight / 100, 0);
                    }  
                    if(selectedIndex == 4)
					{
                        g.drawRegion(fullscreenFocusImage, buttonRegion[0][0], 0, buttonRegion[1][1],fullscreenFocusImage.getHeight(), 0, 75*screenWidth / 100, 91*screenHeight / 100, 0);
                    }					
					// The knob is drawn at volumeX, 281 pixels down (88 percent of 320).
					g.drawRegion(controlsImage, this.regionX[3][0], this.regionY[3][0], this.regionX[3][1], this.regionY[3][1], 0, volumeX, 88*this.screenHeight/100, 0);
					// Applies knob movement as a change in volumeLevel: with lastVolumeX 12 and
					// volumeX 30 the level goes from 98 to 116. Once volumeLevel passes 100 this
					// guard skips further changes until a touch or the list screen resets it to
					// 98.
					if(volumeDragged)
					{
                        g.drawRegion(controlsImage, this.regionX[3][0], this.regionY[3][0], this.regionX[3][1], this.regionY[3][1], 0, volumeX, 88*this.screenHeight/100, 0);
						volumeControl = (VolumeControl)player.getControl("VolumeControl");
						if(volumeControl != null && volumeLevel <= 100 )
						{
							volumeDelta = volumeX - lastVolumeX;
                            lastVolumeX = volumeX;
							volumeLevel += volumeDelta;
							volumeControl.setLevel(volumeLevel);	
						}
                    }
					// With focus on the knob the same update runs again under a < 100 test; on
					// this second pass the delta is 0, because lastVolumeX was just updated.
					if(selectedIndex==0)
					{
				     	g.drawRegion(pauseFocusImage,regionX[3][0], regionY[3][0], regionX[3][1], regionY[3][1], 0, volumeX, 88*this.screenHeight/100, 0);		
						if(volumeDragged)
						{
                            g.drawRegion(pauseFocusImage, this.regionX[3][0], this.regionY[3][0], this.regionX[3][1], this.regionY[3][1], 0, volumeX, 88*this.screenHeight/100, 0);
				         	volumeControl = (VolumeControl)player.getControl("VolumeControl");	
							if(volumeControl != null && volumeLevel < 100 )
							{
								volumeDelta = volumeX - lastVolumeX;
								lastVolumeX = volumeX;
								volumeLevel += volumeDelta;
								volumeControl.setLevel(volumeLevel);	
							}
						}
				    }
					// When the last touch was in the exit area and the controls are hidden, the
					// background is drawn over the whole canvas, followed by region row 6.
					if(pointerX>83*screenWidth/100 && pointerX<buttonRegion[1][1]+83*screenWidth/100
                    && pointerY>90*screenHeight/100 && pointerY<exitImage.getHeight()+90*screenHeight/100)
					{
						if(!controlsVisible)
						{
							g.drawImage(backgroundImage, 0, 0, 0);
							g.drawRegion(controlsImage,regionX[6][0],regionY[6][0],regionX[6][1],regionY[6][1], 0,95*screenWidth/100,75*screenHeight/100, 0);	
						}
					}
					if(selectedIndex == 3)
					{
						if(!controlsVisible)
						{
							g.drawImage(backgroundImage, 0, 0, 0);
							g.drawRegion(controlsImage,regionX[6][0],regionY[6][0],regionX[6][1],regionY[6][1], 0,95*screenWidth/100,75*screenHeight/100, 0);	
						}
					}
					break;
				}
				case 9:
				{ 				
					lastShownState = 8;
					break;
                }
				case 10://Video List
				{      
				    lastShownState = 10;

                    g.drawImage(backgroundImage, 0, 0, 0);
                    g.drawImage(footerImage, 0, 90*screenHeight/100, 0);
					
                    // A focused item draws its focus art over the plain one; tiles draw iconImage
                    // underneath the tile image when unfocused and selectionImage one pixel up and
                    // left when focused.
                    if(menuSelection == 0)
					{
                        g.drawImage(lastBackgroundImage, 0, 0, 0);
                        g.drawImage(replyIcon, 6*screenWidth/100, 35*screenHeight/100, 0);
					    g.drawImage(writeReplyFocusImage, 4*screenWidth/100, 34*screenHeight/100, 0);	
                    }
					else
				    {
                        g.drawImage(lastBackgroundImage, 0, 0, 0);
                        g.drawImage(replyIcon, 6*screenWidth/100, 35*screenHeight/100, 0);
 		            }						
					
					if(menuSelection == 2)
					{
					    g.drawImage(recommendImages[0], 35*screenWidth/100, 15*screenHeight/100, 0);
 	                    g.drawImage(selectionImage, 34*screenWidth/100, 14*screenHeight/100, 0);
                    }
					else
                    { 				
					    g.drawImage(iconImage, 35*screenWidth/100, 15*screenHeight/100, 0);
					    g.drawImage(recommendImages[0], 35*screenWidth/100, 15*screenHeight/100, 0);
                    }				
						
					if(menuSelection == 3)
					{
                        g.drawImage(recommendImages[1], 35*screenWidth/100, 36*screenHeight/100, 0);	
                        g.drawImage(selectionImage, 34*screenWidth/100, 35*screenHeight/100, 0);
					}
					else
				    {		
	                    g.drawImage(iconImage, 35*screenWidth/100, 36*screenHeight/100, 0);
					    g.drawImage(recommendImages[1], 35*screenWidth/100, 36*screenHeight/100, 0);
					}
					
					if(menuSelection == 4)
					{
                        g.drawImage(recommendImages[2], 35*screenWidth/100, 57*screenHeight/100, 0);
  	                    g.drawImage(selectionImage, 34*screenWidth/100, 56*screenHeight/100, 0);
			        }	
					else
				    {			
	                    g.drawImage(iconImage, 35*screenWidth/100, 57*screenHeight/100, 0);
					    g.drawImage(recommendImages[2], 35*screenWidth/100, 57*screenHeight/100, 0);
					}
					
					if(menuSelection == 5)
					{
                        g.drawImage(recommendImages[3], 68*screenWidth/100, 15*screenHeight/100, 0);
	                    g.drawImage(selectionImage, 67*screenWidth/100, 14*screenHeight/100, 0);
					}
					else
				    {				
	                    g.drawImage(iconImage, 68*screenWidth/100, 15*screenHeight/100, 0);
					    g.drawImage(recommendImages[3], 68*screenWidth/100, 15*screenHeight/100, 0);
                    }					
						
					if(menuSelection == 6)
					{
                        g.drawImage(recommendImages[4], 68*screenWidth/100, 36*screenHeight/100, 0);
	                    g.drawImage(selectionImage, 67*screenWidth/100, 35*screenHeight/100, 0);
					}
					else
				    {				
                        g.drawImage(iconImage, 68*screenWidth/100, 36*screenHeight/100, 0);
					    g.drawImage(recommendImages[4], 68*screenWidth/100, 36*screenHeight/100, 0);
					}
					
					if(menuSelection == 7)
					{
                        g.drawImage(recommendImages[5], 68*screenWidth/100, 57*screenHeight/100, 0);
	                    g.drawImage(selectionImage, 67*screenWidth/100, 56*screenHeight/100, 0);
					}
					else
				    {				
                        g.drawImage(iconImage, 68*screenWidth/100, 57*screenHeight/100, 0);
					    g.drawImage(recommendImages[5], 68*screenWidth/100, 57*screenHeight/100, 0);
					}					

                    textRenderer.drawText(g,"Most Hot Videos", 45*screenWidth/100, 10*screenHeight/100, 1);					

                    g.drawImage(writeReplyImage, 4*screenWidth/100, 50*screenHeight/100, 0);
					  
					if(menuSelection == 8)
					{
                        g.drawImage(crossExitImage, 86*screenWidth/100, 90*screenHeight/100, 0);	  
                        g.drawImage(crossExitFocusImage, 87*screenWidth/100, 91*screenHeight/100, 0);	
					}
					else
				    {
                        g.drawImage(crossExitImage, 86*screenWidth/100, 90*screenHeight/100, 0);
					}
					
					if(menuSelection == 1)
					{
                        g.drawImage(facebookImage, 1*screenWidth/100, 90*screenHeight/100, 0);	  
                        g.drawImage(facebookFocusImage, 0, 89*screenHeight/100, 0);		
					}
					else
				    {
                        g.drawImage(facebookImage, 0, 90*screenHeight/100, 0);
					}		
					
					if(menuSelection == 9)
					{
						g.drawImage(helpImage, 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth(), 87*screenHeight/100, 0);    
						g.drawImage(helpFocusImage, 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth(), 87*screenHeight/100, 0);
					}
					else
					{
						g.drawImage(helpImage, 3*screenWidth/100+this.facebookImage.getWidth()+this.aboutusImage.getWidth(), 87*screenHeight/100, 0);    
					}
					if(menuSelection == 10)
					{
						g.drawImage(aboutusImage, 2*screenWidth/100+this.facebookImage.getWidth(), 87*screenHeight/100, 0);    
						g.drawImage(aboutusFocusImage, 2*screenWidth/100+this.facebookImage.getWidth(), 87*screenHeight/100, 0);
				    }
					else
					{
						g.drawImage(aboutusImage, 2*screenWidth/100+this.facebookImage.getWidth(), 87*screenHeight/100, 0);    
					}
		            // Each list paint sets playing to true and volumeLevel to 98, so the next clip
		            // starts from these values.
		            this.playing = true;
		            this.volumeLevel = 98;
			        break;
				}
				case 11://aboutus
				{ 
				    lastShownState = 11;

				    g.drawImage(this.backgroundImage, 0, 0, 0);
				
				    g.drawImage(this.aboutusImage, 40*screenWidth/100, 10*screenHeight/100, 0);
				
					g.drawString("Developer name: " +"Sample Studio", 1*screenWidth/100, 30*screenHeight/100, 0);
					g.drawString("Application name: " +this.appName, 1*screenWidth/100, 40*screenHeight/100, 0);
                    g.drawString("The version number: " +"1.0", 1*screenWidth/100, 50*screenHeight/100, 0);
					
				    g.drawImage(this.crossExitImage, 88*screenWidth/100, 85*screenHeight/100, 0);
				    break;	
				}
				case 12:// help
				{
				    lastShownState = 12;
				
				    g.drawImage(this.backgroundImage, 0, 0, 0);
				
				    g.drawImage(this.helpImage, 40*screenWidth/100, 10*screenHeight/100, 0);
                    
					g.drawString("App need internet.", 1*screenWidth/100, 30*screenHeight/100, 0);
					g.drawString("consist splash & downloading screen.", 1*screenWidth/100, 40*screenHeight/100, 0);
                    g.drawString("It take somtime to download the video.", 1*screenWidth/100, 50*screenHeight/100, 0);
                    g.drawString("To play you need to press the play", 1*screenWidth/100, 60*screenHeight/100, 0);
                    g.drawString("it consist of some more videos.", 1*screenWidth/100, 70*screenHeight/100, 0);
                    g.drawString("Play ,pause & to play the next video.", 1*screenWidth/100, 80*screenHeight/100, 0);
                    g.drawString("It shows various hot Videos & Apps.", 1*screenWidth/100, 90*screenHeight/100, 0);

				    g.drawImage(this.crossExitImage, 88*screenWidth/100, 85*screenHeight/100, 0);
				    break;
                } 

			}//end of switch (state)
        } 
		else 
		{
            // The images did not all load, so only idleCounter is printed.
            g.drawString("" + idleCounter, 10, 10, 0);	
        }		
    }
 
	/**
	 * Marks a request as pending, resets the downloader's completed flag and sends one of three
	 * requests. 3 asks for the video list for appId with tag 1, 4 for the link list with tag 2,
	 * and 5 for the current clip's URL with tag 3. Tags 1 and 2 match the cases parseResponse
	 * reads. Nothing happens if downloader is null.
	 */
	private void requestData(int requestType) 
	{
        if (this.downloader != null) 
		{
			this.downloader.completed = false;
            requestPending = true;
            switch (requestType) {
                case 3:
                    // The video list URL is the fixed base with appId appended.
                    this.downloader.request(downloadUrlBase + appId, 1);
                    break;
                case 4:
                    this.downloader.request(
                            "http://clips.example/video/clip.aspx?getreq=1&get_id=2",
                            2); 
                    break;
                case 5:
                    this.downloader.request(currentVideoUrl, 3);	
                default:
                    break;
            }
        }
    }

	/**
	 * Endless driver loop: it advances the timed and network states, sets up the player and
	 * playback, then requests a repaint on every pass.
	 */
	public final void run() 
	{
		while (true) 
		{
			switch (state) 
			{
				case 1://Auto Forward
				{
					// The logo lasts 4000 ms from construction; the splash then gets 2000 ms from
					// this point.
					if (System.currentTimeMillis() - stateTimer > splashDelay) 
					{
						state = 2;
						stateTimer = System.currentTimeMillis();
						splashDelay = 2000;
					}
					break;
				}
				case 2://Splash
				{
					if (System.currentTimeMillis() - stateTimer > splashDelay) 
					{
						// After the splash time, waits for no pending request and downloader stage
						// 1 before asking for the video list. A failure to send is swallowed, and
						// the state still moves to 3.
						if (!requestPending && this.downloader.stage == 1) 
						{
							try 
							{
								requestData(3);
							} 
							catch (Exception err) 
							{
							}
							state = 3;
						}
					}
					break;
				}
				case 3://Link list fetching
				{
					// Once the list has been parsed (requestPending cleared) and stage is past 1,
					// asks for the link list; state 4 then runs its file check in paint.
					if (!requestPending && this.downloader.stage > 1) 
					{
						requestData(4);
						state = 4;
					}
					break;
				}
				case 5://Downloading
				{
					// Sends the clip download once, then waits for stage to pass 3 before offering
					// playback in state 7.
					if (!requestPending && !downloadStarted && this.downloader.stage > 2) 
					{
						downloadStarted = true;
						try 
						{
							requestData(5);
						} 
						catch (Exception err) 
						{
						}
					}
					if (!requestPending && this.downloader.stage > 3) 
					{
						state = 7;
					}
					break;
				}
				case 8://Video Playing
				{
					// Binds the video to this canvas in direct mode at 240 by 272, shows the
					// canvas and starts the player. This block runs on each pass while in state 8,
					// and any exception from it is swallowed by the inner catch.
					try
					{
					    try
						{
						    // Looks the control up by its full class name; a null result is raised
						    // as an exception so the inner catch handles it along with the others.
						    videoControl = (VideoControl) player.getControl("javax.microedition.media.control.VideoControl");
							if (videoControl == null) 
							{
                                throw new Exception("No VideoControl!!");
							}
							
							videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,this);
                            videoControl.setVisible(true);
					        videoControl.setDisplaySize(screenWidth, (85*this.screenHeight/100));	

							display.setCurrent(this);
							player.start();
						}  
						catch(Exception err) 
						{
                        }
					}
					catch(Exception err) 
					{
						err.printStackTrace();
					}
					break;
				}
				case 9://Video Loading
				{
					try
					{
						// The locator is videoDir plus the file name; realize and prefetch acquire
						// resources before state 8 starts playback. On failure the player is
						// closed and the state stays 9, so the next pass tries again.
						player = Manager.createPlayer(videoDir+ currentVideoName);										
						player.addPlayerListener(this);
                        player.realize();											   
						player.prefetch();
						state = 8;
				    } 
                    catch(Exception err)
					{
						 err.printStackTrace();
						 if (player != null)
						 {
							 player.close();
						 }
                    }
					break;
				}
            }
            // Each pass requests a repaint, which also drives state 4 and the spinner.
            repaint();
        }
    }

	/**
	 * Returns the text after the first occurrence of keyName, skipping one separator character, up
	 * to the next '#'. For data "showlist=3#nm1=a#" and key showlist: position 0, start 9, end 10,
	 * result "3". A missing '#' makes substring throw.
	 */
	private static String extractValue(String data, String keyName) 
	{
        data = data.trim();
        keyName = keyName.trim();
        int keyPosition = data.indexOf(keyName);
        int valStart = keyPosition + keyName.length() + 1;
        int valEnd = data.indexOf("#", valStart);

        return data.substring(valStart, valEnd);
    }

	/**
	 * Returns the name unchanged if it contains no slash, backslash, "..", or the percent-encoded
	 * forms %2f, %5c and %2e in either case; otherwise it throws IllegalArgumentException. The
	 * name is appended to videoDir, so this keeps it to a single entry inside that directory.
	 */
	private static String videoFileName(String name) 
	{
        String lower = name.toLowerCase();
        if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf("..") >= 0
                || lower.indexOf("%2f") >= 0 || lower.indexOf("%5c") >= 0 || lower.indexOf("%2e") >= 0) {
            throw new IllegalArgumentException("Invalid video name: " + name);
        }
        return name;
    }

    /**
     * Parses a response by tag. Tag 1: showlist gives videoCount, then nm1 to nm(count-1) and
     * urlvid1 to urlvid(count-1) fill the name and URL arrays. Tag 2: showlist gives linkCount,
     * then imgurl0 and st_plate0 onward fill imageUrls and platformLinks. requestPending is
     * cleared only after the arrays are filled, so a throwing parse or name check leaves it set
     * and run does not move on.
     */
    public final void parseResponse(String data, int responseType) 
	{
        switch (responseType) {
            case 1:
                videoCount = Integer.parseInt(extractValue(data, "showlist"));
                videoUrls = new String[videoCount];
                videoNames = new String[videoCount];
                // Starts at 1; with showlist 3, only entries 1 and 2 are read.
                for (index = 1; index < videoCount; index++) {
                    // Names pass through videoFileName before they are used in file URLs.
                    videoNames[index] = videoFileName(extractValue(data, "nm" + index));
                    videoUrls[index] = extractValue(data, "urlvid" + index);
                }
                requestPending = false;
                break;
            case 2:
                linkCount = Integer.parseInt(extractValue(data, "showlist"));
                platformLinks = new String[linkCount];
                imageUrls = new String[linkCount];
                for (index = 0; index < linkCount; index++) {
                    imageUrls[index] = extractValue(data, "imgurl" + index);
                    platformLinks[index] = extractValue(data,"st_plate" + index);
                }
                requestPending = false;
                break;
        }
    }
}
