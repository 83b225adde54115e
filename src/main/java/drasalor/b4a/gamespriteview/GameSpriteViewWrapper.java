package drasalor.b4a.gamespriteview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

@BA.ShortName("GameSpriteView")
@BA.Version(0.40f)
@BA.ActivityObject
public class GameSpriteViewWrapper extends ViewWrapper<GameSpriteViewWrapper.MyPanel> {
	
  // FIELDS
	
	private static long lastTimeUpdate = System.currentTimeMillis();
	private static long fpsOneSecondElapsed = lastTimeUpdate + 1000;
	private int fpsCount; 
	private int FPS ; // frames per second count
	private static BA ActiveBA; // the active activity used to draw the screen
	private static String ActiveEventName; // the event name used to draw screen
	private static Canvas ActiveCanvas = null; // active canvas used to draw the screen
	private float scaleW = 1.0f;
	private float scaleH = 1.0f;
  public static float Rotate; // the direction that drawing graphics is rotated
  public static int AnchorX; // when drawing graphics, where the anchor will be
  public static int AnchorY;

  
  // BASIC METHODS

	
  @Override
  @BA.Hide
  public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
    if (!keepOldObject)
      setObject(new MyPanel(ba.context));

    // true because the panel was already set above.
    super.innerInitialize(ba, eventName, true);
    ActiveBA = ba;
    ActiveEventName = eventName;

    // The listener is only attached when the _touch sub exists.
    if (ba.subExists(eventName + "_touch")) {
      getObject().setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            ba.raiseEventFromUI(getObject(), eventName + "_touch", motionEvent.getAction(), motionEvent.getX(), motionEvent.getY());
            // Returning true consumes the touch, so move and up events keep arriving.
            return true;
        }
    });
    }
  }
  
	// SPECIAL FEATURES
  
  // Clock stuff
  
  // Information that may help with game timing
	public long getDeltaTime() {
		return System.currentTimeMillis() - lastTimeUpdate; 
	}
	public int getFPS() {
		return FPS; 
	}
  public boolean getIsHardwareAccelerated() {
	  return getObject().isHardwareAccelerated();
  }
	
  // Display stuff
  
  // Convert physical pixels to virtual pixels
	public float VirtualX(float PhysicalX) {
		return PhysicalX / scaleW;
	}
	public float VirtualY(float PhysicalY) {
		return PhysicalY / scaleH;
	}
  // Define virtual screen resolutions
	public void setVirtualWidth(int VPixels) {
		// Uses the current view width, so the result depends on calling this after the view has
		// its size.
		scaleW = ((float) getWidth()) / VPixels;
	}
	public int getVirtualWidth() {
	  // Rounds up, so a width of 1080 at scale 2.5 reports 432.
	  return (int) Math.ceil (((float) getWidth()) / scaleW) ;
	}
	public void setVirtualHeight(int VPixels) {
	  scaleH = ((float) getHeight()) / VPixels;
	}
  public int getVirtualHeight() {
    return (int) Math.ceil (((float) getHeight()) / scaleH) ;
  }
	// Both dimensions with auto ratio
	public void VirtualDisplaySize(int PixelsW, int PixelsH) {
		if ( PixelsW < 1 & PixelsH < 1 ) {
			scaleW = 1.0f;
			scaleH = 1.0f;
		}
		else {
			float PhysW = getWidth();
			float PhysH = getHeight();
			if ( PixelsH < 1 ) {
				// A dimension below 1 is derived from the other to keep the aspect ratio. A
				// physical 1080 by 1920 with PixelsW 540 gives sc 2 and a virtual height of 960.
				float sc =  PhysW / PixelsW;
				setVirtualWidth(PixelsW);
				setVirtualHeight((int) (PhysH / sc));				    
			}
			else if ( PixelsW < 1 ) {
				float sc =  PhysH / PixelsH;
				setVirtualWidth((int) (PhysW / sc));
				setVirtualHeight(PixelsH);				    
			}
			else {
				setVirtualWidth(PixelsW);
				setVirtualHeight(PixelsH);
			}
		}
	}
	// Clear canvas in a color 
	public void ClearCanvas(int Color) {
		Paint p = new Paint();
		p.setColor(Color);
		p.setStyle(Paint.Style.FILL);
		ActiveCanvas.drawPaint(p);
	}
	
	// Drawing commands
	
	public void DrawText(String Text, int X,int Y, int FontSize, int Color ) {
		Paint p = new Paint();
		p.setColor(Color);
		p.setTextSize(FontSize);
		ActiveCanvas.drawText(Text, X,Y,p);
	}
	public void DrawCircle(int X, int Y, int Radius, int Color, boolean Filled) {
		Paint p = new Paint();
		p.setColor(Color);
		if (Filled) p.setStyle(Paint.Style.FILL);
		else p.setStyle(Paint.Style.STROKE);
		ActiveCanvas.drawCircle(X, Y, Radius, p);
	}
	public void DrawRect(int X, int Y, int Width, int Height, int Color, boolean Filled) {
		Paint p = new Paint();
		p.setColor(Color);
		if (!Filled) p.setStyle(Paint.Style.STROKE);
		ActiveCanvas.drawRect(X, Y, X+Width, Y+Height, p);
	}
	public void DrawLine(int X1, int Y1, int X2, int Y2, int Color, int Thickness) {
		Paint p = new Paint();
		p.setColor(Color);
		p.setStrokeWidth(Thickness);
		ActiveCanvas.drawLine(X1, Y1, X2, Y2, p);
	}
	public void DrawPoint(int X, int Y, int Color) {
		Paint p = new Paint();
		p.setColor(Color);
		ActiveCanvas.drawPoint(X, Y, p);
	}

	
  // Transformations
	
	public void Anchor(int X, int Y) {
		AnchorX = X;
		AnchorY = Y;		
	}
	
	
  // A guide to interpreting the drawing routines.
	@Override
	@BA.Hide
	public String toString() {
		return "VirtXY["+ String.valueOf(getVirtualWidth()) + "," + String.valueOf(getVirtualHeight()) +
			"] AnchorXY[" + String.valueOf(AnchorX) + "," + String.valueOf(AnchorY) + "] Rot: "  + String.valueOf(Rotate) ; 
	}
	
	
	
// INNER CLASSES FOR SPRITE OBJECT AND CANVAS ENGINE


	// The sprite object !
	
	@BA.ShortName("Sprite")
	public static class Sprite {
	 // Bitmap 
		private CanvasWrapper.BitmapWrapper Bitmap = new CanvasWrapper.BitmapWrapper();
		// regions
		private Rect srcRect = new Rect();
		// destXY and width height
		private Rect destRect = new Rect();
		public float Rotate = 0.0f; 
	  public int AnchorX ;
	  public int AnchorY ;			
	  public boolean FlipX = false; // horizontal mirror
	  public boolean FlipY = false; // vertical mirror
		public boolean Visible = true; // show sprite
		// paint
		private Paint paint = new Paint();		
		// animation
		private int NumFramesX = 1;
		private int NumFramesY = 1;
		private int CurrentFrame;
		private int StartFrame;
		private int EndFrame;
		private long AnimDelayTime = 250;
		private long animDelayCaptureTime = lastTimeUpdate;
		public boolean AnimPlay = false; // play animation
		public boolean AnimForwardDir = false; // play forward
		// methods
		public void Anchor(int X, int Y) {
			// the anchor or pivot point of the sprite
			AnchorX = X; AnchorY = Y;
		}
		public void MidAnchor() {
			Anchor(getWidth()/2,getHeight()/2);
		}
		public void Draw() { // draw it at current XY location
			if (Visible) { // if it is visible, then draw it.

				// offset by anchor position
				ActiveCanvas.translate(-AnchorX, -AnchorY);
				if ((Rotate==0) && (!FlipX) && (!FlipY)) { // no rotation or flip
					ActiveCanvas.drawBitmap(Bitmap.getObject(),srcRect,destRect,paint);
				} else { // has rotation or mirror
					ActiveCanvas.save();
					if (Rotate != 0) { // has rotation
						// The canvas is already shifted by minus the anchor, so this pivot is the
						// anchor point, which lands on the sprite's X,Y position.
						ActiveCanvas.rotate(Rotate, destRect.left + AnchorX, destRect.top + AnchorY);	
					}
					if ((FlipX) || (FlipY)) { // has mirroring
						// Mirroring is around the rect centre, not the anchor.
						ActiveCanvas.scale(FlipX ? -1 : 1, FlipY ? -1 : 1, destRect.centerX(), destRect.centerY());					
					}
					ActiveCanvas.drawBitmap(Bitmap.getObject(),srcRect,destRect,paint);
					ActiveCanvas.restore();
				}
				// reset anchor point
				ActiveCanvas.translate(AnchorX,AnchorY);
				// do animation stuff
				if (AnimPlay) {
					// Animation advances after drawing and only for visible sprites, so hidden
					// sprites keep their current cell.
					if (AnimForwardDir)
						AnimNextCell();
					else
						AnimPreviousCell();
				}
			}
		}

		public void DrawTo(int XPos, int YPos) { // draw it at another XY location
			destRect.offsetTo(XPos, YPos); // move it to this location
			Draw();
		}
		public void Reset () { // reset image region, size, alpha, flip and filters and anchor
			Size(Bitmap.getWidth() , Bitmap.getHeight() );
			ResetRegion(); 
			ARGB (255,255,255,255);
			FlipX = false;
			FlipY = false;
			Rotate = 0.0f;
			Anchor (0,0);
		}

		
		
		// image region commands - reset animation
		public void setBitmap(CanvasWrapper.BitmapWrapper thisBitmap) {
			Bitmap = thisBitmap;
			// Size and region are only taken from the new bitmap when the sprite has no size yet.
			if (getWidth() < 1 | getHeight() < 1) {
				Size(Bitmap.getWidth() , Bitmap.getHeight() );
				ResetRegion();				
			}
		}
		public CanvasWrapper.BitmapWrapper getBitmap() {
			return Bitmap;
		}

		// animation cells
		public void AnimDefineCells(int CellsInColumn, int CellsInRow) {
		  NumFramesY = CellsInRow < 1 ? 1 : CellsInRow;
			NumFramesX = CellsInColumn < 1 ? 1 : CellsInColumn;
			// Integer division drops leftover pixels at the right and bottom edges.
			int animFrameWidth = Bitmap.getWidth() / NumFramesX;
			int animFrameHeight = Bitmap.getHeight() / NumFramesY;
			Size (animFrameWidth,animFrameHeight);
			// set sprite image region to first sub image
			srcRect.set(0,0, animFrameWidth, animFrameHeight);
			StartFrame = 0;
			// EndFrame is the last cell's index: 4 by 2 cells give EndFrame 7.
			EndFrame = NumFramesX * NumFramesY - 1;
			CurrentFrame = StartFrame;
			if (StartFrame == EndFrame) AnimPlay = false;
		}
		/**
		 * AnimPlay is set before AnimCellRange so an empty range can still turn play off.
		 */
		public void AnimSequence(int Columns, int Rows, int FirstCell, int LastCell, boolean ForwardDir, long Millis, boolean AutoPlay) {
			// combines the most common animation commands
			AnimDefineCells (Columns, Rows);
			AnimPlay = AutoPlay;
			AnimCellRange(FirstCell, LastCell);
			AnimForwardDir = ForwardDir;
			setAnimDelayTime(Millis);			
		}
		public void AnimCellRange(int FirstCell, int LastCell) {
			// from all the cells, which ones are to be played
			if (FirstCell < 0) FirstCell = 0;
			if (LastCell > (NumFramesX * NumFramesY - 1) ) LastCell = NumFramesX * NumFramesY - 1;
			// An empty or reversed range collapses to one cell and stops play.
			if (LastCell <= FirstCell) {LastCell=  FirstCell; AnimPlay = false;}
			StartFrame = FirstCell;
			EndFrame = LastCell;
			setAnimCellNumber(StartFrame);
		}
		public void setAnimCellNumber(int FrameNumber) {
			// FrameNumber is wrapped into StartFrame..EndFrame inclusive; with StartFrame 2 and
			// EndFrame 5, frame 6 gives (6 - 2) mod 4 + 2 = 2 and frame 1 gives 5.
			CurrentFrame = Math.floorMod(FrameNumber - StartFrame, EndFrame - StartFrame + 1) + StartFrame;
			int animFrameWidth = Bitmap.getWidth() / NumFramesX;
			int animFrameHeight = Bitmap.getHeight() / NumFramesY;
      // The row is the cell index divided by the cells per row; with NumFramesX 4 and NumFramesY
      // 2, cell 5 is row 1, column 1.
      int yOffs = ((int) Math.floor(CurrentFrame/NumFramesX))%NumFramesY;
      int xOffs = (CurrentFrame % NumFramesX);		  
			srcRect.offsetTo(xOffs * animFrameWidth, yOffs * animFrameHeight);
			if (StartFrame == EndFrame) AnimPlay = false;
		}
		public int getAnimCellNumber() {
			return CurrentFrame;
		}
		public void setAnimDelayTime(long Millis) {
			AnimDelayTime = Millis < 1 ? 1 : Millis;
			animDelayCaptureTime = lastTimeUpdate;
		}
		
		public long getAnimDelayTime() {
			return AnimDelayTime;
		}
		public void AnimNextCell() {
			// increment cells if enough time has passed
			if ( (animDelayCaptureTime + AnimDelayTime ) <= System.currentTimeMillis() ) {
				setAnimCellNumber(CurrentFrame + 1);
				// save last time of moving to next cell
				animDelayCaptureTime = System.currentTimeMillis();
			}
		}
		public void AnimPreviousCell() {
			// decrement cells if enough time has passed
			if ( (animDelayCaptureTime + AnimDelayTime ) <= System.currentTimeMillis() ) {
				setAnimCellNumber(CurrentFrame - 1);
				// save last time of moving to previous cell
				animDelayCaptureTime = System.currentTimeMillis();			
			}
		}
		public void AnimClear() {
		  // removes all features of sprite animation
			NumFramesX = 1;
			NumFramesY = 1;
			CurrentFrame = 0;
			StartFrame = 0;
			// StartFrame equal to EndFrame marks no animation.
			EndFrame = 0;
			AnimPlay = false;
		}
		// image regions 
		
		public void Region(int rX, int rY, int rWidth, int rHeight) { // define image region 
			srcRect.set(rX,rY,rX + rWidth,rY + rHeight);
			// Setting a region discards the cell layout, so define cells afterwards if needed.
			AnimClear();
			Size(rWidth,rHeight);
		}
		public void CopyRegion(Sprite otherSprite) {
			srcRect.set(otherSprite.srcRect);
			AnimClear();
			Size(srcRect.width(),srcRect.height());			
		}
		public void ResetRegion() { // back to whole
			srcRect.set(0,0, Bitmap.getWidth(),Bitmap.getHeight() );
			AnimClear();
		}
		
		
		// rectangle operations
		
		public void Position(int XPos, int YPos) {
			destRect.offsetTo(XPos, YPos);
		}
		public void setX(int XPos) {
			destRect.offsetTo(XPos, destRect.top);
		}
		public int getX() {
			return destRect.left;
		}
		public void setY(int YPos) {
		  destRect.offsetTo(destRect.left, YPos);
		}
		public int getY() {
			return destRect.top;
		}
		public void setWidth(int Width) {
			destRect.right = destRect.left + Width;
		}
		public int getWidth() {
			return destRect.right - destRect.left;
		}
		public void setHeight(int Height) {
			destRect.bottom = destRect.top + Height;
		}
		public int getHeight() {
			return destRect.bottom - destRect.top;
		}
		public void Size(int Width, int Height) {
			// get current anchor ratio
			float ax = ((float) AnchorX  / (getWidth() + 0.01f) )*100;
			float ay = ((float) AnchorY / (getHeight() + 0.01f) )*100;
			// set size
			destRect.right = destRect.left + Width;
			destRect.bottom = destRect.top + Height;
			// set anchor ratio back
			Anchor((int) (Width * ax/100),(int) (Height * ay/100));
		}
		public void ScaleSize(float ScaleFactor) {
			// Zero or negative factors are ignored.
			if (ScaleFactor <= 0) return;
			Size((int) (getWidth() * ScaleFactor) , (int) (getHeight() * ScaleFactor) );
		}
		
    public int CenterX() {
      return destRect.centerX();
    }

    public int CenterY() {
      return destRect.centerY();
    }
		public boolean isOver(int LocX, int LocY) { // returns whether touch is over it
			// the anchor shifts the drawn location
			Rect S = new Rect();
			// The anchor offset makes this test match where Draw places the sprite; rotation and
			// flip are ignored.
			S.set (destRect); S.offset(-AnchorX,-AnchorY);
			return (S.contains(LocX, LocY));
		}
		public boolean Overlaps(Sprite otherSprite) {
			// the anchor shifts the drawn location
			Rect S = new Rect();
			S.set (destRect); S.offset(-AnchorX,-AnchorY);
			Rect D = new Rect();
			D.set (otherSprite.destRect);  
			D.offset(-otherSprite.AnchorX,-otherSprite.AnchorY);
			return Rect.intersects(S, D);
		}
    public float DistanceTo(Sprite otherSprite) {
      int x = destRect.centerX() - otherSprite.destRect.centerX(); 
      int y = destRect.centerY() - otherSprite.destRect.centerY();
      return (float) Math.sqrt(x*x+y*y);
    }
		
    // Paint stuff
    // Color of the paint of the sprite
		public void ARGB(int Alpha, int Red, int Green, int Blue) {
			RGB(Red,Green,Blue);
			// Also sets paint alpha, which controls the bitmap's transparency.
			paint.setARGB(Alpha, Red, Green, Blue);
		}
		public void RGB(int Red, int Green, int Blue) {
		  // this changes the tint of the sprite
		  int rgb = Colors.RGB(Red, Green, Blue);
		  // Multiplies each channel by rgb/255; white leaves the bitmap unchanged.
		  ColorFilter cf = new LightingColorFilter(rgb, 0);
		  paint.setColorFilter(cf);
		}
		public void setAlpha(int Level) {
			paint.setAlpha(Level);
		}
	  public int getAlpha() {
	    return paint.getAlpha();
	  }
		public void setFilter(Boolean FilterFlag) { 
		  // changes how a sprite is drawn onscreen. 
			paint.setAntiAlias(FilterFlag);
			paint.setFilterBitmap(FilterFlag);
			paint.setDither(FilterFlag);
		}
		public void Copy(Sprite thisSprite) { // clones or copies a sprite
			// The bitmap is shared with the other sprite, not duplicated.
			Bitmap = thisSprite.Bitmap;
			srcRect.set(thisSprite.srcRect);
			destRect.set(thisSprite.destRect);
			AnchorX = thisSprite.AnchorX;
			AnchorY = thisSprite.AnchorY;
			NumFramesX = thisSprite.NumFramesX;
			NumFramesY = thisSprite.NumFramesY;
			CurrentFrame = thisSprite.CurrentFrame;
			StartFrame = thisSprite.StartFrame;
			EndFrame = thisSprite.EndFrame;
			AnimPlay = thisSprite.AnimPlay;
			AnimForwardDir = thisSprite.AnimForwardDir;
			AnimDelayTime = thisSprite.AnimDelayTime;
			animDelayCaptureTime = thisSprite.animDelayCaptureTime;
			FlipX = thisSprite.FlipX;
			FlipY = thisSprite.FlipY;
			Rotate = thisSprite.Rotate;
			paint.set(thisSprite.paint);
			Visible = thisSprite.Visible;
		}
		@Override
		@BA.Hide
		public String toString() {
			return "Bmp WH["+ String.valueOf(Bitmap.getWidth()) + "," + String.valueOf(Bitmap.getHeight()) +
				" XY[" + String.valueOf(destRect.left) + "," + String.valueOf( destRect.top) + "]" +
			" WH[" + String.valueOf(getWidth()) + "," + String.valueOf(getHeight()) +
			"] AnchorXY["  + String.valueOf(AnchorX) + "," + String.valueOf(AnchorY) + "]" ; 
		}
	}
	
	
	   // the inner custom view with onDraw event
		@BA.Hide
		public class MyPanel extends View {
			  public MyPanel(Context context) {
				    super(context);
				  }

			  @Override
			  protected void onDraw(Canvas c) {
				  // set active canvas 
				  ActiveCanvas = c;
				  // allow the user to draw on it
				  
					// anchor position settings
				  c.translate(AnchorX,AnchorY);

					// full screen rotation settings
					if (Rotate != 0) { // this tilts the virtual co-ordinate system
						c.rotate(Rotate);					
					}
					// screen virtual scaling
					c.scale(scaleW,scaleH);

					// raise the user's "draw background" event
				  ActiveBA.raiseEvent(getObject(), ActiveEventName + "_draw");
				  
				  // clock stuff	  
				  lastTimeUpdate = System.currentTimeMillis();

				  // frames per second counting
				    
				  fpsCount += 1; // one more frame has been drawn
				  // FPS holds the count from the last full second and stays 0 until one second has
				  // passed.
				  if (lastTimeUpdate >= fpsOneSecondElapsed) {
				  	// one second has elapsed and a new FPS rating is updated and the timer resets.
				  	FPS = fpsCount;
				  	fpsCount = 0;
				  	fpsOneSecondElapsed = lastTimeUpdate + 1000;
				  }		    
			  }  
			}

}
