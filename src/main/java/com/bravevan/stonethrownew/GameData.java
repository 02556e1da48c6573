/*
 * Keeps the game's settings, progress and high scores in static fields and moves them between
 * memory and storage through a StorageHandle. loadSettings first resets most fields to defaults
 * and then overwrites them from the settings, highscores1, highscores2 and savegame files;
 * saveSettings and the high-score writers write those files back. Level layouts and level
 * parameters are read from assets and written to files under a w1 or w2 path chosen by worldId.
 * The fade methods step fadeLevel once per frame and push it to the background music volume.
 */
package com.bravevan.stonethrownew;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import framework.StorageHandle;

public class GameData {
	/**
	 * Default cell size; loadSettings replaces both with values derived from the display and falls
	 * back to these numbers.
	 */
	public static int cellWidth = 8;
    public static int cellHeight = 10;
	
	public static int hintsLeft;
	public static Boolean cheatEnabled = false;
	public static int tutorialStep;
	
	/**
	 * Starting menu page; loadSettings switches it to 0 when the loaded launchCount is above 0.
	 */
	public static int menuPage = 4;
	public static int scrollOffset = 0, scrollPosition = 0, difficulty = 4;
	public static int worldId, lastAction = 0;
	
	public static int savedScore, savedTime, savedLives, savedStage, savedCoins, lastScore;
	public static int unlockedCount;
	public static int progressStep;
	public static int bestScore;
	public static int retryCount;
	/**
	 * Must equal checksum(bestScore); loadSettings zeroes both fields when it does not.
	 */
	public static int bestScoreChecksum;
	public static int stateCode;
	public static boolean soundEnabled = true;
	public static boolean effectsEnabled;
	public static boolean musicEnabled = true;
	public static int controlMode;
	public static int touchSensitivity;
	public static int hintLevel;
	public static int fontSize;
	public static int themeIndex;
	public static int colorTheme;
	public static int mode;
	public static int coinCount;
	public static int bonusLevel;
	public static int keyCount;
	
	public static int leaderboardScore;
	public static int currentLevelType;
	public static float overlayAlpha;
	public static int elapsedTicks, hitCount, missCount, launchCount;
	public static int pauseCount;
	
	/**
	 * One slot per level at index minus one, where -1 means no score yet. loadSettings fills all
	 * 260 slots with -1 and reads back the first 100 from file; the save methods write the first
	 * 250.
	 */
	public static final int[] highScoresWorld1 = new int[260];
	public static final int[] highScoresWorld2 = new int[260];
	
	public static int tutorialSeen, tutorialDone, introStage;
	public static List<String> messages;
	public static int pendingBonus;
	public static boolean paused;
	public static Boolean ready = true;
	public static String lastMessage = "";
	
	/**
	 * Scratch reference used by loadLevel; after a load it still points to the last object read.
	 */
	static ThrownStone currentObject;
	
	/**
	 * fadeLevel is the current music volume from 0 to 1; fadeStep scales how far each fade call
	 * moves it.
	 */
	public static float fadeLevel = 0.6F, fadeStep = 0.1F;
	/**
	 * Raises music volume by fadeStep * 4 per second of fraction; with fadeStep 0.1 and fraction
	 * 0.5 that is +0.2. The volume is applied before the step, so the speaker lags one call behind
	 * fadeLevel, except that the clamp applies full volume at once.
	 */
	public static void fadeIn(float fraction) {
		// While music is disabled every fade method returns here, leaving fadeLevel and the volume
		// unchanged.
		if (musicEnabled == false) {
			return;
		}
		// At exactly full volume there is nothing to do, so the volume is not set again every
		// frame.
		if (fadeLevel == 1) {
			return;
		}
		if(fadeLevel > 1) {
			fadeLevel = 1;		
		}
		StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		fadeLevel = fadeLevel + fadeStep * 4 * fraction;
		if (fadeLevel > 1) {
			fadeLevel = 1;
			StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		}		
	}
	
	/**
	 * Same steps as fadeIn at three times the rate: fadeStep * 12 per unit of fraction. With
	 * fadeStep 0.1, a fraction of 0.5 adds 0.6, and a fade from 0 reaches 1 after about 0.83
	 * units.
	 */
	public static void fadeInFast(float fraction) {
		if (musicEnabled == false) {
			return;
		}
		if (fadeLevel == 1) {
			return;
		}
		if(fadeLevel > 1) {
			fadeLevel = 1;		
		}
		StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		fadeLevel = fadeLevel + fadeStep * 12 * fraction;
		if (fadeLevel > 1) {
			fadeLevel = 1;
			StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		}		
	}
	
	/**
	 * Mirror of fadeIn: lowers fadeLevel by fadeStep * 4 per unit of fraction, setting the volume
	 * before each step and applying silence at once when the result drops below 0.
	 */
	public static void fadeOut(float fraction) {
		if (musicEnabled == false) {
			return;
		}
		if (fadeLevel == 0) {
			return;
		}
		if(fadeLevel < 0) {
			fadeLevel = 0;		
		}		
		StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		fadeLevel = fadeLevel - fadeStep * 4 * fraction;
		if (fadeLevel < 0) {
			fadeLevel = 0;
			StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		}
		
	}
	
	/**
	 * Jumps straight to full volume instead of fading; with music off it returns first, so
	 * fadeLevel keeps whatever value it had.
	 */
	public static void resetFade() {
		if (musicEnabled == false) {
			return;
		}
		if (fadeLevel != 1) {
			fadeLevel = 1;
			StoneThrowAssets.backgroundMusic.setVolume(fadeLevel);
		}
	}
	
    /**
     * File lines are side, walkerSide, solution, destroysStone, speed, in the order
     * saveLevelParams writes them. Fields not parsed keep the values LevelParams starts with.
     */
    public static LevelParams loadLevelParams(StorageHandle helper, int levelNumber) {
        LevelParams params = new LevelParams();
        BufferedReader input = null;

        try {
            // worldId 1 reads the w1 asset; any other value reads w2.
            if (GameData.worldId == 1) {
                input = new BufferedReader(new InputStreamReader(helper.readAsset("w1/levelsp/L(" + levelNumber + ")p.txt")));
            } else {
                input = new BufferedReader(new InputStreamReader(helper.readAsset("w2/levelsp/L(" + levelNumber + ")p.txt")));
            }
            // A missing or non-numeric first line throws NumberFormatException, caught below, and
            // the params come back with their starting values.
            params.side = Integer.parseInt(input.readLine());
            // The second line is always consumed so the three optional lines that follow stay in
            // place, even when its value is ignored.
            String line = input.readLine();
            if (GameData.worldId == 1) {
            	// This keys on GameScreen2.hitIndex, not levelNumber. walkerSide is taken from
            	// the file only for world 1 levels 36, 37 and 100; every other level gets -1.
            	int level = GameScreen2.hitIndex;
            	if (level == 36 || level == 37 || level == 100) {
            		params.walkerSide = Integer.parseInt(line);
            	} else {
            		params.walkerSide = -1;
            	}
            } else {
            	params.walkerSide = -1;
            }
            // The last three lines are optional. A missing or bad value stops parsing here but
            // keeps side and walkerSide.
            try {
            	params.solution = Float.parseFloat(input.readLine());
            	params.destroysStone = Integer.parseInt(input.readLine());
            	params.speed = Float.parseFloat(input.readLine());
            } catch (Exception e) {
            }
        } catch (IOException e) {
        } catch (NumberFormatException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        // Never null; after an IOException or NumberFormatException it holds whatever was parsed
        // before the failure.
        return params;
    }
	
    /**
     * Reads one object per line as x, y and code separated by whitespace and returns them in file
     * order. An unreadable asset gives an empty list, and a bad number stops reading while keeping
     * the objects already added. A line with fewer than three fields throws
     * ArrayIndexOutOfBoundsException, which is not caught here.
     */
    public static List<ThrownStone> loadLevel(StorageHandle helper, int levelNumber) {
        String line;
        BufferedReader input = null;
        List<ThrownStone> mapObjects = new ArrayList<ThrownStone>();

        try {
            if (GameData.worldId == 1) {
                input = new BufferedReader(new InputStreamReader(helper.readAsset("w1/levels/L(" + levelNumber + ").txt")));
            } else {
                input = new BufferedReader(new InputStreamReader(helper.readAsset("w2/levels/L(" + levelNumber + ").txt")));
            }
            while ((line = input.readLine()) != null) {
            	String[] splits = line.split("\\s+");

                currentObject = new ThrownStone(Float.parseFloat(splits[0]), Float.parseFloat(splits[1]));            	
	            currentObject.code = Integer.parseInt(splits[2]);     
	                // Codes 4, 5, 7 and 10 to 13 replace the constructor's size with their own and
	                // call moveTo at the unchanged position; any other code keeps the size
	                // ThrownStone starts with.
	                if (currentObject.code == 4) {
	                	currentObject.height = 1.8000001F;
	                	currentObject.moveTo(currentObject.position.x, currentObject.position.y);
	                }
	                if (currentObject.code == 5) {
	                	currentObject.height = 0.42857146F;
	                	currentObject.width = 0.4F;
	                	currentObject.moveTo(currentObject.position.x, currentObject.position.y);
	                }
	                if (currentObject.code == 7) {
	                	currentObject.height = 0.90000004F;
	                	currentObject.width = 0.81000006F;	                	
	                	currentObject.moveTo(currentObject.position.x, currentObject.position.y);
	                }	              
	                if (currentObject.code == 10 || currentObject.code == 11 || currentObject.code == 12) {
	                	currentObject.height = 0.25F;
	                	// Codes 10 to 12 share one shape: 0.25 high and six times that, 1.5, wide.
	                	currentObject.width = 0.25F * 6F;	                	
	                	currentObject.moveTo(currentObject.position.x, currentObject.position.y);	                	
	                }	 
	                if (currentObject.code == 13) {
	                	currentObject.height = 0.4F;
	                	currentObject.width = 0.4F;	                	
	                	currentObject.moveTo(currentObject.position.x, currentObject.position.y);	                	
	                }	                
                mapObjects.add(currentObject);
            }

        } catch (IOException e) {
        } catch (NumberFormatException e) {

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
        }
        return mapObjects;

    }	
	
    /**
     * Mixes value so bestScore can be checked against a stored partner. Products past int range
     * wrap silently, and a negative result adds the character code of '-'.
     */
    public static int checksum(int value) {
        // Example: value 1 gives (712 - 147) * 860 * 566 = 275019400. Its nine digit characters
        // add up to 28 + 9 * 48 = 460, so the result is 275019400 + 460 * 147 = 275087020.
        int mixed = (value * 712 - value * 147) * (value + 859)* (value + 565);
        String digits = "" + mixed;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            // Adds character codes rather than digit values, so each digit counts 48 more than its
            // face value.
            sum += digits.charAt(i);
        }
        return mixed + sum * 147;
    }	
    
	/**
	 * Loop state for hasNonPrintable, held in static fields and so shared by every call instead of
	 * being local.
	 */
	static private int currentChar;
	static private int n;
	static private int len;
	// Returns true when s contains a character outside printable ASCII.
    public static Boolean hasNonPrintable(String s) {
        len = s.length();

        for (n = 0; n < len; n++) {
            currentChar = s.charAt(n);

            // Printable means 0x20 (space) through 0x7E; tabs, newlines, DEL and every non-ASCII
            // character fail. An empty string returns false.
            if (currentChar < 0x20 || currentChar >= 0x7F) {
                return true;
            }
        }

        return false;
    }     
    
    /**
     * Resets state to defaults, then reads settings in the same 22-line order saveSettings writes.
     * A missing or malformed line in the main part of the file stops reading there, keeping the
     * fields already read and skipping both high-score files. The savegame file is read
     * independently afterwards, and the launch counter is advanced at the end.
     */
    public static void loadSettings(StorageHandle helper) {
    	
        
    	try {
			// Example: a 1080 x 1920 display gives cells of 1080 / 90 = 12 by 1920 / 128 = 15. The
			// fallback 8 x 10 matches the field initialisers.
			GameData.cellWidth = MainActivity.instance.getResources().getDisplayMetrics().widthPixels / 90;
			GameData.cellHeight = MainActivity.instance.getResources().getDisplayMetrics().heightPixels / 128;	
		} catch (Exception e) {
			GameData.cellWidth = 8;
			GameData.cellHeight = 10;			
		}
    	
    	// Defaults for what the files can override; soundEnabled and musicEnabled are not reset
    	// here and keep their current values until read.
    	GameData.launchCount = 0;
    	GameData.leaderboardScore = 0;
    	GameData.pauseCount = 0;
    	GameData.retryCount = 0;
    	GameData.hintsLeft = 3;
        GameData.tutorialStep = 3;
        GameData.mode = 0;
        GameData.worldId = 1;
    	GameData.cheatEnabled = false;
        GameData.savedScore = 0; GameData.savedTime = 0; GameData.savedLives = 0; GameData.savedStage = 0; GameData.savedCoins = 0;GameData.lastScore = 0;
        GameData.colorTheme = 0;
        GameData.controlMode = 0;
        GameData.touchSensitivity = 0;
        GameData.hintLevel = 0;
        GameData.fontSize = 0; 
        GameData.themeIndex = 0;
        GameData.overlayAlpha = 0;
        GameData.scrollPosition = 0;
        GameData.difficulty = 4;
        GameData.bonusLevel = 0;
        GameData.currentLevelType = 0;
        GameData.unlockedCount = 0;
        GameData.progressStep = 1;
        GameData.bestScore = 0;
        GameData.bestScoreChecksum = 0;
        GameData.stateCode = 0;
        GameData.effectsEnabled = true;
        GameData.menuPage = 4;
        GameData.coinCount = 0;
        GameData.keyCount = 0;
        GameData.elapsedTicks = 0;
        GameData.hitCount = 0;
        GameData.missCount = 0;
        GameData.lastAction = 0; 
        GameData.tutorialSeen = 1;
        GameData.tutorialDone = 1;
        GameData.introStage = 1;
        GameData.messages = new ArrayList<String>();
        GameData.pendingBonus = 0;
        GameData.lastMessage = "";        	   		
        // -1 marks a level with no recorded score, which the high-score writers always replace.
        for (int i = 0; i < GameData.highScoresWorld1.length; i++) {
        	GameData.highScoresWorld1[i] = -1;
        }
        for (int i = 0; i < GameData.highScoresWorld2.length; i++) {
        	GameData.highScoresWorld2[i] = -1;
        }  
        BufferedReader input = null;
        
        try {
            try {
                input = new BufferedReader(new InputStreamReader(helper.readFile("settings")));
        		// Boolean.parseBoolean yields false for a missing line or any text other than true
        		// in any case, so these lines never throw. The int lines throw
        		// NumberFormatException on a missing line, which ends the block.
        		GameData.soundEnabled = Boolean.parseBoolean(input.readLine());
        		GameData.musicEnabled = Boolean.parseBoolean(input.readLine());
        		GameData.tutorialStep = Integer.parseInt(input.readLine());
        		GameData.launchCount = Integer.parseInt(input.readLine());
        		GameData.hintsLeft = Integer.parseInt(input.readLine());
        		GameData.bestScoreChecksum = Integer.parseInt(input.readLine());
        		GameData.bestScore = Integer.parseInt(input.readLine());
    			// bestScore is kept only if it matches its checksum and is at most 1000;
    			// otherwise both are reset to 0.
    			if (GameData.checksum(GameData.bestScore) != GameData.bestScoreChecksum || GameData.bestScore>1000) { // cheat prevention
    				GameData.bestScore = 0; GameData.bestScoreChecksum = 0;
    			}   
        		GameData.progressStep = Integer.parseInt(input.readLine());
    			GameData.unlockedCount = Integer.parseInt(input.readLine());
    			GameData.tutorialSeen = Integer.parseInt(input.readLine());
    			// Capped at 1; values below 0 are kept as read.
    			if (GameData.tutorialSeen > 1) {
    				GameData.tutorialSeen = 1;
    			} 
    			GameData.tutorialDone = Integer.parseInt(input.readLine());
    			if (GameData.tutorialDone > 1) {
    				GameData.tutorialDone = 1;
    			} 
    			GameData.introStage = Integer.parseInt(input.readLine());
    			GameData.stateCode = Integer.parseInt(input.readLine());
    			GameData.effectsEnabled = Boolean.parseBoolean(input.readLine());
    			GameData.difficulty = Integer.parseInt(input.readLine());
    			GameData.controlMode = Integer.parseInt(input.readLine());
    			GameData.touchSensitivity = Integer.parseInt(input.readLine());
    			GameData.hintLevel = Integer.parseInt(input.readLine());
    			GameData.fontSize = Integer.parseInt(input.readLine());
    			GameData.themeIndex = Integer.parseInt(input.readLine());
    			GameData.colorTheme = Integer.parseInt(input.readLine());    			
    			// Optional last line: a missing or bad value leaves overlayAlpha at 0.
    			try {
        			GameData.overlayAlpha = Float.parseFloat(input.readLine());    				
    			} catch (Exception e) {        				
    			}
            	// Closed here because input is reassigned for each following file; the finally at
            	// the end closes only the stream input last refers to.
            	input.close();      			
            	// High scores are only read when the settings file was read completely
                try {
                    input = new BufferedReader(new InputStreamReader(helper.readFile("highscores1")));
                    // Only slots 0 to 99 are read; a file with fewer lines or a bad value stops
                    // the loop, keeping the earlier slots and -1 in the rest.
                    for (int i = 0; i < 100; i++) {
                    	GameData.highScoresWorld1[i] = Integer.parseInt(input.readLine());
                    }
                    input.close();  
                } catch (Exception e) {
                }          
                try {
                    input = new BufferedReader(new InputStreamReader(helper.readFile("highscores2")));
                    for (int i = 0; i < 100; i++) {
                    	GameData.highScoresWorld2[i] = Integer.parseInt(input.readLine());
                    }
                    input.close(); 
                } catch (Exception e) {
                }         
            } catch (Exception e) {
            }  
            // Read whether or not the settings part succeeded; an error here leaves the remaining
            // saved fields at the 0 set above.
            try {
                input = new BufferedReader(new InputStreamReader(helper.readFile("savegame")));
        		GameData.savedScore = Integer.parseInt(input.readLine());
        		GameData.savedLives = Integer.parseInt(input.readLine());
        		GameData.savedTime = Integer.parseInt(input.readLine());
           		GameData.savedStage = Integer.parseInt(input.readLine());
		        GameData.savedCoins = Integer.parseInt(input.readLine());
		        GameData.lastScore = Integer.parseInt(input.readLine()); // last score
            } catch (IOException e) {
            } catch (NumberFormatException e) {
            } finally {
              if (input != null) {
                try {
                  input.close();
                } catch (IOException e) {              
                }
              }
            }
        	// A loaded launchCount above 0 opens the menu on page 0 instead of 4. The count rises
        	// by one per load until it reaches 22. From the fourth counted load on, a difficulty
        	// still at its default of 4 becomes 2; for example, a loaded 3 becomes 4, which lowers
        	// difficulty.
        	if (GameData.launchCount > 0) {
        		menuPage = 0;
        	}
        	if (GameData.launchCount <= 21) {
        		GameData.launchCount = GameData.launchCount + 1;        		
        	}
        	if (GameData.launchCount > 3) {
        		if (GameData.difficulty == 4) {
        			GameData.difficulty = 2;
        		}
        	}
        } finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
		}        
    }      
    
    /**
     * bestScore only ever rises, and its checksum is recomputed with it, so the pair written
     * always passes the check in loadSettings.
     */
    public static void saveSettings(StorageHandle helper, int score) {
    	// The stored pair changes only on a new best. loadSettings also discards any bestScore
    	// above 1000, so such a score is written but not kept after the next load.
    	if (score > GameData.bestScore) {
    		GameData.bestScore = score;
    		bestScoreChecksum = GameData.checksum(GameData.bestScore); // cheat prevention
    	}
        BufferedWriter output = null;
        try {
			// Writes the 22 lines loadSettings reads, in the same order with the checksum before
			// bestScore; the last line has no trailing newline, which readLine still returns.
			output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("settings")));
			output.write(Boolean.toString(GameData.soundEnabled));
			output.write("\n");
			output.write(Boolean.toString(GameData.musicEnabled));
			output.write("\n");
			output.write(Integer.toString(GameData.tutorialStep));
			output.write("\n");
			output.write(Integer.toString(GameData.launchCount));
			output.write("\n");
			output.write(Integer.toString(GameData.hintsLeft));
			output.write("\n");
			output.write(Integer.toString(bestScoreChecksum));
			output.write("\n");
			output.write(Integer.toString(GameData.bestScore));
			output.write("\n");
			output.write(Integer.toString(progressStep));
			output.write("\n");
			output.write(Integer.toString(unlockedCount));
			output.write("\n");
			output.write(Integer.toString(tutorialSeen));
			output.write("\n");
			output.write(Integer.toString(tutorialDone));
			output.write("\n");
			output.write(Integer.toString(introStage));
			output.write("\n");			
			output.write(Integer.toString(stateCode));
			output.write("\n");			
			output.write(Boolean.toString(effectsEnabled));
			output.write("\n");		
			output.write(Integer.toString(difficulty));
			output.write("\n");		
			output.write(Integer.toString(controlMode));
			output.write("\n");		
			output.write(Integer.toString(touchSensitivity));
			output.write("\n");		
			output.write(Integer.toString(hintLevel));
			output.write("\n");		
			output.write(Integer.toString(fontSize));
			output.write("\n");		
			output.write(Integer.toString(themeIndex));
			output.write("\n");		
			output.write(Integer.toString(colorTheme));
			output.write("\n");		
			output.write(Float.toString(overlayAlpha));
        } catch (IOException e) {        	
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                }
            }
        } 
    }      

    /**
     * Routes by worldId like the loaders: 1 goes to world 1 and any other value to world 2. index
     * is 1-based and must be between 1 and 260.
     */
    public static void saveHighScore(StorageHandle helper, int index, int num) {
    	if(worldId == 1) {
    		saveHighScoresWorld1(helper, index, num);    		
    	} else {
    		saveHighScoresWorld2(helper, index, num);
    	}
    }    
    
    public static void saveHighScoresWorld1(StorageHandle helper, int index, int num) {
    	// Lower is better: the slot takes num only when it is empty (-1) or num is smaller.
    	// Example: stored 40 with num 35 becomes 35, while num 50 leaves 40; the whole table is
    	// rewritten in both cases.
    	if(GameData.highScoresWorld1[index-1] > num || GameData.highScoresWorld1[index-1] == -1) {
    		GameData.highScoresWorld1[index-1] = num;    		
    	}
        BufferedWriter output = null;
        try {
			output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("highscores1")));
			// Writes the first 250 slots one per line; loadSettings reads back only the first 100.
			for (int i = 0; i < 250; i++) {
				output.write(Integer.toString(GameData.highScoresWorld1[i]));
				output.write("\n");
			}
        } catch (IOException e) {        	
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                }
            }
        }      
    } 
    
    public static void saveHighScoresWorld2(StorageHandle helper, int index, int num) {
    	// Same rule as saveHighScoresWorld1, applied to highScoresWorld2 and the highscores2 file.
    	if(GameData.highScoresWorld2[index-1] > num || GameData.highScoresWorld2[index-1] == -1) {
    		GameData.highScoresWorld2[index-1] = num;    		
    	}
        BufferedWriter output = null;
        try {
			output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("highscores2")));
			for (int i = 0; i < 250; i++) {
				output.write(Integer.toString(GameData.highScoresWorld2[i]));
				output.write("\n");
			}
        } catch (IOException e) {        	
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                }
            }
        }         
    }    
    
    /**
     * Writes the five lines loadLevelParams reads, in the same order and without a trailing
     * newline, through writeFile, whereas loadLevelParams opens the same relative path through
     * readAsset.
     */
    public static void saveLevelParams(StorageHandle helper, LevelParams params, int levelNumber) {
        BufferedWriter output = null;

        try {
            if (GameData.worldId == 1) {
                output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("w1/levelsp/L(" + levelNumber + ")p.txt")));
            } else {
                output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("w2/levelsp/L(" + levelNumber + ")p.txt")));
            }
            
            output.write(Integer.toString(params.side));
            		output.write("\n" + Integer.toString(params.walkerSide)); 
        			output.write("\n" + Float.toString(params.solution));
        			output.write("\n" + Integer.toString(params.destroysStone));
        			output.write("\n" + Float.toString(params.speed));
        			// Shown only when every write succeeded, before the stream is closed.
        			Dialogs.showToast("Params Saved");
        } catch (IOException e) {
        	Dialogs.showToast("Params Not Saved");
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                }
            }
        }          
    }    
    
    
    /**
     * Writes one line per object as x, y and code followed by a space, the format loadLevel splits
     * on whitespace. String.split drops the trailing empty field, so the extra space adds no
     * fourth token. Like saveLevelParams, it writes through writeFile.
     */
    public static void saveLevel(StorageHandle helper, List<ThrownStone> mMapObject, int levelNumber) {
        BufferedWriter output = null;
        
        try {
            if (GameData.worldId == 1) {
                output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("w1/levels/L(" + levelNumber + ").txt")));
            } else {
                output = new BufferedWriter(new OutputStreamWriter(helper.writeFile("w2/levels/L(" + levelNumber + ").txt")));
            }
            
            for (int n = 0; n < mMapObject.size(); n++) {
                    output.write(Float.toString(mMapObject.get(n).position.x));
                    output.write(" ");
                    output.write(Float.toString(mMapObject.get(n).position.y));
                    output.write(" ");
                    output.write(Integer.toString(mMapObject.get(n).code));
                    output.write(" ");
                    output.write("\n");
            }
            	Dialogs.showToast("Saved");
        } catch (IOException e) {
        	Dialogs.showToast("Not Saved");	
        } finally {
            if (output != null) {
                try {
                	output.close();
                } catch (IOException e) {
                }
            }
        }      
    } 
    
}
