/*
 * Loads a binary sprite description from app assets, then draws and animates it on an Android
 * Canvas. load fills three short tables: clip rectangles cut from one shared bitmap, frames built
 * from parts placed around an origin, and sequences listing frame numbers with optional per-frame
 * durations. Multi-image sprites skip the clip table and get one bitmap per part from loadImages.
 * paintAt finds the current frame row and draws each part through drawTransformed or drawClipped,
 * combining the part's own transform with the sequence transform. update steps frames by
 * wall-clock time, and the bound and rectangle queries mirror or rotate their results the same way
 * paintAt does.
 */
package cn.garnetia.app.nnb.admob.wvga.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import cn.garnetia.app.nnb.admob.wvga.Constants;
import cn.garnetia.app.nnb.admob.wvga.Main;
import cn.garnetia.app.nnb.admob.wvga.random.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Array;

public class AnimatedSprite
{

    /**
     * Built once per class load. paintAt only looks up transformTable, indexed by the part
     * transform first and the sequence transform second, and never computes the combination
     * itself.
     */
    static
    {
        // transformTable[partTransform][sequenceTransform] gives the combined transform
        transformTable = (new byte[][] {
            new byte[]
            {
                0, 1, 2, 3, 4, 5, 6, 7
            }, new byte[]
            {
                1, 0, 3, 2, 5, 4, 7, 6
            }, new byte[]
            {
                2, 3, 0, 1, 6, 7, 4, 5
            }, new byte[]
            {
                3, 2, 1, 0, 7, 6, 5, 4
            }, new byte[]
            {
                4, 6, 5, 7, 0, 2, 1, 3
            }, new byte[]
            {
                5, 7, 4, 6, 1, 3, 0, 2
            }, new byte[]
            {
                6, 4, 7, 5, 2, 0, 3, 1
            }, new byte[]
            {
                7, 5, 6, 4, 3, 1, 2, 0
            }
        });
        cropTable = (new byte[][] {
            new byte[] {
                6, 5, 2, 1
            }, new byte[] {
                7, 4, 3, 0
            }, new byte[] {
                4, 7, 0, 3
            }, new byte[] {
                5, 6, 1, 2
            }, new byte[] {
                1, 2, 5, 6
            }, new byte[] {
                0, 3, 4, 7
            }, new byte[] {
                3, 0, 7, 4
            }, new byte[] {
                2, 1, 6, 5
            }
        });
    }

    public AnimatedSprite()
    {
        matrix = new Matrix();
    }

    /**
     * Deep-copies the sequence, frame and clip tables, so setTransform on the copy, which writes
     * into its sequence row, leaves the source untouched. The bitmaps are shared by reference, not
     * duplicated. offsetX and offsetY are not copied and start at zero.
     */
    public AnimatedSprite(AnimatedSprite source)
    {
        matrix = new Matrix();
        sequenceCount = source.sequenceCount;
        frameCount = source.frameCount;
        clipCount = source.clipCount;
        multiImage = source.multiImage;
        sequences = new short[sequenceCount][];
        frames = new short[frameCount][];
        for(int i = 0; i < sequenceCount; i++)
        {
            // Element 0 of every sequence and frame row holds that row's own length, so it gives
            // the size of the copy without a separate count.
            short length = source.sequences[i][0];
            sequences[i] = new short[length];
            System.arraycopy(source.sequences[i], 0, sequences[i], 0, length);
        }

        for(int i = 0; i < frameCount; i++)
        {
            short length = source.frames[i][0];
            frames[i] = new short[length];
            System.arraycopy(source.frames[i], 0, frames[i], 0, length);
        }

        // Multi-image sprites have no clip table, so clips stays null in the copy as it does after
        // load.
        if(!multiImage)
        {
            clips = new short[clipCount][];
            for(int i = 0; i < clipCount; i++)
            {
                clips[i] = new short[4];
                System.arraycopy(source.clips[i], 0, clips[i], 0, 4);
            }

        }
        sequenceIndex = source.sequenceIndex;
        frameIndex = source.frameIndex;
        image = source.image;
        images = source.images;
        posX = source.posX;
        posY = source.posY;
        visible = source.visible;
        startTime = source.startTime;
        timerStarted = source.timerStarted;
        paused = source.paused;
    }

    /**
     * Picks the asset directory before loading. The search walks Constants.spriteFiles from the
     * last entry to the first and stops at the first exact match. A match means the files come
     * from the language directory; no match means the default sprite directory.
     */
    public AnimatedSprite(String dataFile, String imageFile)
    {
        matrix = new Matrix();
        boolean localized = false;
        int i = Constants.spriteCount - 1;
        do
        {
            if(i < 0)
            {
                break;
            }
            if(Constants.spriteFiles[i].equals(dataFile))
            {
                localized = true;
                break;
            }
            i--;
        } while(true);
        load(dataFile, localized);
        // For multi-image sprites imageFile is ignored. The header name is dataFile with its last
        // 7 characters replaced by "_h.bin", so dataFile must be at least 7 characters long or
        // substring throws.
        if(multiImage)
        {
            images = loadImages((new StringBuilder(String.valueOf(localized ? Constants.langSpriteDir : Constants.spriteDir))).append(dataFile.substring(0, dataFile.length() - 7)).append("_h.bin").toString());
        } else
        {
            image = AppUtil.loadAssetBitmap((new StringBuilder(String.valueOf(localized ? Constants.langSpriteDir : Constants.spriteDir))).append(imageFile).toString());
        }
    }

    /**
     * Draws a whole bitmap with its top-left at (x, y) after applying one of the transform codes.
     * Each case moves the transformed image back so that it again starts at the matrix origin.
     * Codes 0 to 3 occupy a width by height box, while codes 4 to 7 swap the axes and occupy a
     * height by width box. Unknown codes draw untransformed.
     */
    private void drawTransformed(Canvas canvas, Bitmap bitmap, int transform, int x, int y)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The matrix field is reused by every draw and post operations accumulate on it, so it
        // must be reset first.
        matrix.reset();
        switch(transform)
        {
        case 0:
        default:
            break;

        // Rotating 270 degrees maps (x, y) to (y, -x), which leaves the image in rows -width..0.
        // Translating by width brings it back into 0..width.
        case 6:
            matrix.postRotate(270F);
            matrix.postTranslate(0.0F, width);
            break;

        // Mirror then rotate 270 maps (x, y) to (y, x), a transpose that already lies in positive
        // coordinates, so no translation is needed.
        case 4:
            matrix.postScale(-1F, 1.0F);
            matrix.postRotate(270F);
            break;

        // Mirror then rotate 90 maps (x, y) to (-y, -x), so both axes need shifting, by height and
        // by width.
        case 7:
            matrix.postScale(-1F, 1.0F);
            matrix.postRotate(90F);
            matrix.postTranslate(height, width);
            break;

        case 5:
            matrix.postRotate(90F);
            matrix.postTranslate(height, 0.0F);
            break;

        case 2:
            matrix.postScale(-1F, 1.0F);
            matrix.postTranslate(width, 0.0F);
            break;

        case 1:
            matrix.postScale(1.0F, -1F);
            matrix.postTranslate(0.0F, height);
            break;

        case 3:
            matrix.postRotate(180F);
            matrix.postTranslate(width, height);
            break;
        }
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Draws only the source rectangle of a sprite sheet at (destX, destY). It transforms the whole
     * bitmap so that this rectangle lands on the destination box, then clips the canvas to that
     * box. A null bitmap draws nothing, and a rectangle outside the bitmap or a transform code
     * above 7 throws IllegalArgumentException.
     */
    private void drawClipped(Canvas canvas, Bitmap bitmap, int srcX, int srcY, int srcWidth, int srcHeight, int transform, 
            int destX, int destY)
    {
        if(bitmap != null)
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if(srcX + srcWidth > width || srcY + srcHeight > height || srcWidth < 0 || srcHeight < 0 || srcX < 0 || srcY < 0)
            {
                throw new IllegalArgumentException("Area out of Image");
            }
            matrix.reset();
            int right;
            int bottom;
            switch(transform)
            {
            // Example: with srcX 32 and destX 100, the bitmap is shifted by 68, so source column
            // 32 lands on column 100. The clip keeps only srcWidth columns from there.
            case 0:
                right = destX + srcWidth;
                bottom = destY + srcHeight;
                matrix.postTranslate(destX - srcX, destY - srcY);
                break;

            case 6:
                right = destX + srcHeight;
                bottom = destY + srcWidth;
                matrix.postRotate(270F);
                matrix.postTranslate(destX - srcY, (destY + srcX) + srcWidth);
                break;

            // Rotated codes 4 to 7 give a destination box that is srcHeight wide and srcWidth
            // tall, matching drawTransformed.
            case 4:
                right = destX + srcHeight;
                bottom = destY + srcWidth;
                matrix.postScale(-1F, 1.0F);
                matrix.postRotate(270F);
                matrix.postTranslate(destX - srcY, destY - srcX);
                break;

            case 7:
                right = destX + srcHeight;
                bottom = destY + srcWidth;
                matrix.postScale(-1F, 1.0F);
                matrix.postRotate(90F);
                matrix.postTranslate((destX + srcY) + srcHeight, (destY + srcX) + srcWidth);
                break;

            case 5:
                right = destX + srcHeight;
                bottom = destY + srcWidth;
                matrix.postRotate(90F);
                matrix.postTranslate((destX + srcY) + srcHeight, destY - srcX);
                break;

            // The mirror sends source x to -x, so adding destX + srcX + srcWidth puts the right
            // edge of the source rectangle at destX and its left edge at destX + srcWidth.
            case 2:
                right = destX + srcWidth;
                bottom = destY + srcHeight;
                matrix.postScale(-1F, 1.0F);
                matrix.postTranslate((destX + srcX) + srcWidth, destY - srcY);
                break;

            case 1:
                right = destX + srcWidth;
                bottom = destY + srcHeight;
                matrix.postScale(1.0F, -1F);
                matrix.postTranslate(destX - srcX, (destY + srcY) + srcHeight);
                break;

            case 3:
                right = destX + srcWidth;
                bottom = destY + srcHeight;
                matrix.postRotate(180F);
                matrix.postTranslate((destX + srcX) + srcWidth, (destY + srcY) + srcHeight);
                break;

            default:
                throw new IllegalArgumentException("Bad transform");
            }
            // The clip is saved and restored around the draw, so the clip for one part does not
            // carry over to later drawing on the same canvas.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipRect(destX, destY, right, bottom);
            canvas.drawBitmap(bitmap, matrix, null);
            canvas.restore();
        }
    }

    private boolean isActive()
    {
        return !paused;
    }

    /**
     * Reads a header asset made of two ints, the total bitmap count and the data file count. For
     * each data file the header then gives a blob count followed by one size per blob. The blobs
     * are read in order from files named prefix + "_" + fileIndex + ".bin", where the prefix is
     * the path up to its last underscore, and each blob is decoded into the next array slot.
     * Example: for "dir/hero_h.bin" the data files are "dir/hero_0.bin", "dir/hero_1.bin" and so
     * on. Any exception is printed and whatever was built so far is returned, or null if the
     * header could not be read.
     */
    public static Bitmap[] loadImages(String path)
    {
        Bitmap bitmaps[];
        bitmaps = null;
        try
        {
            AssetManager assets = Main.instance.getAssets();
            InputStream input = assets.open(path);
            DataInputStream header = new DataInputStream(input);
            bitmaps = new Bitmap[header.readInt()];
            int fileCount = header.readInt();
            String prefix = path.substring(0, path.lastIndexOf("_"));
            if(fileCount > 0)
            {
                int bitmapIndex = 0;
                int fileIndex = 0;
                while(fileIndex < fileCount) 
                {
                    int count = header.readInt();
                    // A data file with a zero count is never opened, but its index is still
                    // consumed, so later files keep their numbers.
                    if(count > 0)
                    {
                        InputStream dataInput = assets.open((new StringBuilder(String.valueOf(prefix))).append("_").append(fileIndex).append(".bin").toString());
                        DataInputStream data = new DataInputStream(dataInput);
                        for(int n = 0; n < count; n++)
                        {
                            int size = header.readInt();
                            byte bytes[];
                            if(size >= 51200)
                            {
                                byte buffer[] = new byte[5012];
                                ByteArrayOutputStream output = new ByteArrayOutputStream();
                                // Large blobs are read in chunks and the loop subtracts the bytes
                                // actually returned, so a short read just causes another pass.
                                for(int remaining = size; remaining > 0;)
                                {
                                    int read = data.read(buffer, 0, Math.min(buffer.length, remaining));
                                    output.write(buffer, 0, read);
                                    remaining -= read;
                                }

                                bytes = output.toByteArray();
                                output.close();
                            } else
                            {
                                bytes = new byte[size];
                                data.read(bytes, 0, bytes.length);
                            }
                            bitmaps[bitmapIndex] = AppUtil.decodeBitmap(bytes);
                            bitmapIndex++;
                        }

                        data.close();
                        dataInput.close();
                    }
                    fileIndex++;
                }
            }
            header.close();
            input.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return bitmaps;
    }

    /**
     * Maps the current frameIndex to a row of frames. Timed sequences store (frame, duration)
     * pairs after the 4-short header, so the stride is 2. Example: frameIndex 3 reads element 10
     * when timed and element 7 when not.
     */
    private int getFrameNumber()
    {
        if(hasDurations())
        {
            return sequences[sequenceIndex][4 + frameIndex * 2];
        } else
        {
            return sequences[sequenceIndex][4 + frameIndex];
        }
    }

    private boolean hasDurations()
    {
        return sequences[sequenceIndex][2] == 1;
    }

    /**
     * The transform is stored in the current sequence's row, element 3, so it lasts only as long
     * as that sequence is selected. Other sequences keep their own transform.
     */
    public final void setTransform(byte transform)
    {
        if(transform < 0 || transform > 7)
        {
            throw new IllegalArgumentException();
        } else
        {
            sequences[sequenceIndex][3] = transform;
            return;
        }
    }

    public final void setX(int x)
    {
        posX = x;
    }

    public final void setPosition(int x, int y)
    {
        posX = x;
        posY = y;
    }

    public final void setImage(Bitmap bitmap)
    {
        image = bitmap;
    }

    public void paint(Canvas canvas)
    {
        paintAt(canvas, posX, posY);
    }

    /**
     * Draws the current frame with its origin at (x, y) minus the offsets, without changing posX
     * or posY. It throws on a null canvas and draws nothing while visible is false. With sequence
     * transform 0 each part is drawn at its stored offset and with its own transform. Otherwise
     * the part's position is mirrored or rotated around the origin, and the part is drawn with the
     * transform combined through transformTable.
     */
    public void paintAt(Canvas canvas, int x, int y)
    {
        if(canvas == null)
        {
            throw new NullPointerException();
        }
        if(visible)
        {
            int originX = x - offsetX;
            int originY = y - offsetY;
            int frame = getFrameNumber();
            // Part records start at element 8 of the frame row and are 4 shorts each: image or
            // clip index, x offset, y offset and part transform.
            short partCount = frames[frame][1];
            short transform = sequences[sequenceIndex][3];
            if(multiImage)
            {
                if(transform == 0)
                {
                    for(int part = 0; part < partCount; part++)
                    {
                        short imageIndex = frames[frame][8 + part * 4 + 0];
                        int partX = frames[frame][8 + part * 4 + 1] + originX;
                        int partY = frames[frame][8 + part * 4 + 2] + originY;
                        short partTransform = frames[frame][8 + part * 4 + 3];
                        drawTransformed(canvas, images[imageIndex], partTransform, partX, partY);
                    }

                } else
                {
                    for(int part = 0; part < partCount; part++)
                    {
                        short imageIndex = frames[frame][8 + part * 4 + 0];
                        int partX = frames[frame][8 + part * 4 + 1] + originX;
                        int partY = frames[frame][8 + part * 4 + 2] + originY;
                        short partTransform = frames[frame][8 + part * 4 + 3];
                        // The full bitmap size is needed, because moving a part across the origin
                        // depends on its drawn extent and not just its top-left corner.
                        int width = images[imageIndex].getWidth();
                        int height = images[imageIndex].getHeight();
                        // dx and dy are the negated part offsets from the origin, so originX -
                        // (width - dx) equals originX - (offsetX + width).
                        int dx = originX - partX;
                        int dy = originY - partY;
                        byte combined = transformTable[partTransform][transform];
                        // mirror or rotate the part's position around the sprite origin
                        switch(transform)
                        {
                        case 1:
                            // Parts with transform 4 or above are drawn with their axes swapped,
                            // so their on-screen height is the bitmap width. That is why those
                            // parts use the other dimension here.
                            if(partTransform < 4)
                            {
                                partY = originY - (height - dy);
                            } else
                            {
                                partY = originY - (width - dy);
                            }
                            break;

                        case 2:
                            if(partTransform < 4)
                            {
                                // Example: a part at x offset 10 that is 20 wide spans 10..30.
                                // Mirrored, it gets x offset -30 and spans -30..-10.
                                partX = originX - (width - dx);
                            } else
                            {
                                partX = originX - (height - dx);
                            }
                            break;

                        case 3:
                            if(partTransform < 4)
                            {
                                partX = originX - (width - dx);
                                partY = originY - (height - dy);
                            } else
                            {
                                partX = originX - (height - dx);
                                partY = originY - (width - dy);
                            }
                            break;

                        case 4:
                            // A transpose swaps the offsets: the part's y offset becomes its x
                            // offset and its x offset becomes its y offset, with no size
                            // correction.
                            partX = originX - dy;
                            partY = originY - dx;
                            break;

                        case 5:
                            partY = originY - dx;
                            partX = partTransform < 4 ? originX - (height - dy) : originX - (width - dy);
                            break;

                        case 6:
                            partX = originX - dy;
                            if(partTransform < 4)
                            {
                                partY = originY - (width - dx);
                            } else
                            {
                                partY = originY - (height - dx);
                            }
                            break;

                        case 7:
                            if(partTransform < 4)
                            {
                                partX = originX - (height - dy);
                                partY = originY - (width - dx);
                            } else
                            {
                                partX = originX - (width - dy);
                                partY = originY - (height - dx);
                            }
                            break;

                        default:
                            break;
                        }
                        drawTransformed(canvas, images[imageIndex], combined, partX, partY);
                    }

                }
            } else if(transform == 0)
            {
                for(int part = 0; part < partCount; part++)
                {
                    short clipIndex = frames[frame][8 + part * 4 + 0];
                    int partX = frames[frame][8 + part * 4 + 1] + originX;
                    int partY = frames[frame][8 + part * 4 + 2] + originY;
                    short partTransform = frames[frame][8 + part * 4 + 3];
                    short clipX = clips[clipIndex][0];
                    short clipY = clips[clipIndex][1];
                    short clipWidth = clips[clipIndex][2];
                    short clipHeight = clips[clipIndex][3];
                    // The single-sheet path matches the multi-image path, except that each part is
                    // a clip rectangle of the shared image and the clip's width and height stand
                    // in for the bitmap size.
                    drawClipped(canvas, image, clipX, clipY, clipWidth, clipHeight, partTransform, partX, partY);
                }

            } else
            {
                for(int part = 0; part < partCount; part++)
                {
                    short clipIndex = frames[frame][8 + part * 4 + 0];
                    int partX = frames[frame][8 + part * 4 + 1] + originX;
                    int partY = frames[frame][8 + part * 4 + 2] + originY;
                    short partTransform = frames[frame][8 + part * 4 + 3];
                    short clipX = clips[clipIndex][0];
                    short clipY = clips[clipIndex][1];
                    short clipWidth = clips[clipIndex][2];
                    short clipHeight = clips[clipIndex][3];
                    int dx = originX - partX;
                    int dy = originY - partY;
                    byte combined = transformTable[partTransform][transform];
                    // mirror or rotate the part's position around the sprite origin
                    switch(transform)
                    {
                    case 1:
                        if(partTransform < 4)
                        {
                            partY = originY - (clipHeight - dy);
                        } else
                        {
                            partY = originY - (clipWidth - dy);
                        }
                        break;

                    case 2:
                        if(partTransform < 4)
                        {
                            partX = originX - (clipWidth - dx);
                        } else
                        {
                            partX = originX - (clipHeight - dx);
                        }
                        break;

                    case 3:
                        if(partTransform < 4)
                        {
                            partX = originX - (clipWidth - dx);
                            partY = originY - (clipHeight - dy);
                        } else
                        {
                            partX = originX - (clipHeight - dx);
                            partY = originY - (clipWidth - dy);
                        }
                        break;

                    case 4:
                        partX = originX - dy;
                        partY = originY - dx;
                        break;

                    case 5:
                        partY = originY - dx;
                        partX = partTransform < 4 ? originX - (clipHeight - dy) : originX - (clipWidth - dy);
                        break;

                    case 6:
                        partX = originX - dy;
                        if(partTransform < 4)
                        {
                            partY = originY - (clipWidth - dx);
                        } else
                        {
                            partY = originY - (clipHeight - dx);
                        }
                        break;

                    case 7:
                        if(partTransform < 4)
                        {
                            partX = originX - (clipHeight - dy);
                            partY = originY - (clipWidth - dx);
                        } else
                        {
                            partX = originX - (clipWidth - dy);
                            partY = originY - (clipHeight - dx);
                        }
                        break;

                    default:
                        break;
                    }
                    drawClipped(canvas, image, clipX, clipY, clipWidth, clipHeight, combined, partX, partY);
                }

            }
        }
    }

    /**
     * Parses the sprite description and replaces this sprite's tables. The file gives an ignored
     * int and byte, then a flags byte whose bit value 2 selects multi-image mode, then the clips,
     * frames and sequences in that order. multiImage is only ever set to true here, never cleared.
     * If anything fails the exception is printed and visible is never set, so the sprite is not
     * drawn.
     */
    public final void load(String file, boolean localized)
    {
        try
        {
            DataInputStream input = AppUtil.openAssetStream((new StringBuilder(String.valueOf(localized ? Constants.langSpriteDir : Constants.spriteDir))).append(file).toString());
            input.readInt();
            input.readByte();
            if((input.readByte() & 2) != 0)
            {
                multiImage = true;
            }
            clipCount = (short)input.readInt();
            // Clip rectangles, four shorts each (x, y, width, height), exist only for single-sheet
            // sprites. Multi-image files carry a clip count but no clip records.
            if(!multiImage)
            {
                int dimensions[] = new int[2];
                dimensions[0] = clipCount;
                dimensions[1] = 4;
                clips = (short[][])Array.newInstance(Short.TYPE, dimensions);
                for(int i = 0; i < clipCount; i++)
                {
                    clips[i][0] = input.readShort();
                    clips[i][1] = input.readShort();
                    clips[i][2] = input.readShort();
                    clips[i][3] = input.readShort();
                }

            }
            frameCount = (short)input.readInt();
            frames = new short[frameCount][];
            for(int i = 0; i < frameCount; i++)
            {
                // Each frame is preceded by three int counts: parts, rectangles and points.
                short partCount = (short)input.readInt();
                short rectCount = (short)input.readInt();
                short pointCount = (short)input.readInt();
                // header of 8 shorts, then parts and rects of 4 shorts and points of 2 shorts
                short length = (short)(8 + partCount * 4 + rectCount * 4 + pointCount * 2);
                frames[i] = new short[length];
                frames[i][0] = length;
                frames[i][1] = partCount;
                frames[i][2] = rectCount;
                frames[i][3] = pointCount;
                // Elements 4 to 7 are the untransformed top, bottom, left and right bounds,
                // relative to the sprite position, as read by the getBound methods.
                frames[i][4] = input.readShort();
                frames[i][5] = input.readShort();
                frames[i][6] = input.readShort();
                frames[i][7] = input.readShort();
                int index = 8;
                for(int j = 0; j < partCount; j++)
                {
                    frames[i][index + 0] = input.readShort();
                    frames[i][index + 1] = input.readShort();
                    frames[i][index + 2] = input.readShort();
                    frames[i][index + 3] = input.readShort();
                    index += 4;
                }

                // Rectangle records follow the parts as x, y, width and height, and are read by
                // getFrameX, getFrameY and the sub-frame size getters.
                for(int j = 0; j < rectCount; j++)
                {
                    frames[i][index + 0] = input.readShort();
                    frames[i][index + 1] = input.readShort();
                    frames[i][index + 2] = input.readShort();
                    frames[i][index + 3] = input.readShort();
                    index += 4;
                }

                for(int j = 0; j < pointCount; j++)
                {
                    frames[i][index + 0] = input.readShort();
                    frames[i][index + 1] = input.readShort();
                    index += 2;
                }

            }

            sequenceCount = (short)input.readInt();
            sequences = new short[sequenceCount][];
            for(int i = 0; i < sequenceCount; i++)
            {
                short sequenceFrames = (short)input.readInt();
                // A timed flag of exactly 1 doubles the stride so that each frame number is
                // followed by its duration in milliseconds, as read by update. Example: 5 timed
                // frames give a row of 4 + 10 = 14 shorts.
                byte timed = input.readByte();
                short length;
                if(timed == 1)
                {
                    length = (short)(4 + sequenceFrames * 2);
                } else
                {
                    length = (short)(4 + sequenceFrames);
                }
                sequences[i] = new short[length];
                sequences[i][0] = length;
                sequences[i][1] = sequenceFrames;
                sequences[i][2] = timed;
                // The initial sequence transform is read as an int and narrowed to short.
                // setTransform can later overwrite it.
                sequences[i][3] = (short)input.readInt();
                if(timed == 1)
                {
                    int index = 4;
                    for(int j = 0; j < sequenceFrames; j++)
                    {
                        sequences[i][index] = input.readShort();
                        sequences[i][index + 1] = input.readShort();
                        index += 2;
                    }

                } else
                {
                    int index = 4;
                    for(int j = 0; j < sequenceFrames; j++)
                    {
                        sequences[i][index] = input.readShort();
                        index++;
                    }

                }
            }

            // The constructors assign image or images after load returns.
            image = null;
            visible = true;
            input.close();
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void setVisible(boolean flag)
    {
        visible = flag;
    }

    public final Bitmap getImage()
    {
        return image;
    }

    public final void setY(int y)
    {
        posY = y;
    }

    public final void move(int dx, int dy)
    {
        posX = posX + dx;
        posY = posY + dy;
    }

    /**
     * Switching sequence restarts at frame 0 and drops any running timer, so the first frame gets
     * its full duration on the next update.
     */
    public final void setSequence(int i)
    {
        if(i < 0 || i >= sequenceCount)
        {
            throw new IndexOutOfBoundsException();
        } else
        {
            sequenceIndex = i;
            frameIndex = 0;
            timerStarted = false;
            return;
        }
    }

    public final Bitmap[] getImages()
    {
        return images;
    }

    public final int getX()
    {
        return posX;
    }

    /**
     * The bound is the current sequence's frame count, not the total number of frames in the file.
     */
    public final void setFrame(int i)
    {
        if(i < 0 || i >= getFrameCount())
        {
            throw new IndexOutOfBoundsException();
        } else
        {
            frameIndex = (short)i;
            timerStarted = false;
            return;
        }
    }

    public final int getY()
    {
        return posY;
    }

    /**
     * Returns the x position of rectangle i in the current frame, measured from posX and adjusted
     * for the sequence transform. Mirrored codes 2 and 3 flip the rectangle across posX, and codes
     * 4 to 7 take the rectangle's y values because the axes are swapped. Example: rectangle x 5
     * and width 10 at posX 100 gives 105 untransformed and 85 for code 2, which spans 85..95. The
     * offsets used by paintAt are not applied.
     */
    public final int getFrameX(int i)
    {
        int frame = getFrameNumber();
        if(i < 0 || i >= frames[frame][2])
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        switch(sequences[sequenceIndex][3])
        {
        default:
            return posX + frames[frame][8 + frames[frame][1] * 4 + i * 4];

        case 2:
        case 3:
            return posX - (frames[frame][8 + frames[frame][1] * 4 + i * 4] + frames[frame][8 + frames[frame][1] * 4 + i * 4 + 2]);

        case 4:
        case 6:
            return posX + frames[frame][8 + frames[frame][1] * 4 + i * 4 + 1];

        case 5:
        case 7:
            return posX - (frames[frame][8 + frames[frame][1] * 4 + i * 4 + 1] + frames[frame][8 + frames[frame][1] * 4 + i * 4 + 3]);
        }
    }

    /**
     * Vertical counterpart of getFrameX: codes 1 and 3 flip the rectangle across posY, and codes 4
     * to 7 read the rectangle's x and width instead.
     */
    public final int getFrameY(int i)
    {
        int frame = getFrameNumber();
        if(i < 0 || i >= frames[frame][2])
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        switch(sequences[sequenceIndex][3])
        {
        default:
            return posY + frames[frame][8 + frames[frame][1] * 4 + i * 4 + 1];

        case 1:
        case 3:
            return posY - (frames[frame][8 + frames[frame][1] * 4 + i * 4 + 1] + frames[frame][8 + frames[frame][1] * 4 + i * 4 + 3]);

        case 4:
        case 5:
            return posY + frames[frame][8 + frames[frame][1] * 4 + i * 4];

        case 6:
        case 7:
            return posY - (frames[frame][8 + frames[frame][1] * 4 + i * 4] + frames[frame][8 + frames[frame][1] * 4 + i * 4 + 2]);
        }
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final int getSequence()
    {
        return sequenceIndex;
    }

    /**
     * Returns rectangle i's width, or its height when the sequence transform swaps the axes.
     */
    public final int getSubFrameX(int i)
    {
        int frame = getFrameNumber();
        if(i < 0 || i >= frames[frame][2])
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        switch(sequences[sequenceIndex][3])
        {
        case 4:
        case 5:
        case 6:
        case 7:
            return frames[frame][8 + frames[frame][1] * 4 + i * 4 + 3];

        default:
            return frames[frame][8 + frames[frame][1] * 4 + i * 4 + 2];
        }
    }

    public final int getFrame()
    {
        return frameIndex;
    }

    /**
     * Returns rectangle i's height, or its width when the sequence transform swaps the axes.
     */
    public final int getSubFrameY(int i)
    {
        int frame = getFrameNumber();
        if(i < 0 || i >= frames[frame][2])
        {
            throw new ArrayIndexOutOfBoundsException();
        }
        switch(sequences[sequenceIndex][3])
        {
        case 4:
        case 5:
        case 6:
        case 7:
            return frames[frame][8 + frames[frame][1] * 4 + i * 4 + 2];

        default:
            return frames[frame][8 + frames[frame][1] * 4 + i * 4 + 3];
        }
    }

    public final boolean isLastFrame()
    {
        return frameIndex == getFrameCount() - 1;
    }

    /**
     * Wraps to frame 0 after the last frame of the current sequence, and clears the timer so
     * update restarts timing from the next call.
     */
    public final void nextFrame()
    {
        frameIndex = (short)((frameIndex + 1) % getFrameCount());
        timerStarted = false;
    }

    /**
     * Advances at most one frame per call. Time is measured from the moment the current frame was
     * first seen by update. Example: with a 100 ms duration and a start at 1000, a call at 1150
     * steps the frame and restarts timing at 1150, so the extra 50 ms is not carried over. Untimed
     * sequences and paused sprites never advance here.
     */
    public final void update()
    {
        if(isActive())
        {
            long now = System.currentTimeMillis();
            if(isActive() && hasDurations())
            {
                if(!timerStarted)
                {
                    timerStarted = true;
                    startTime = now;
                }
                short duration = sequences[sequenceIndex][4 + frameIndex * 2 + 1];
                if(now - startTime >= duration)
                {
                    nextFrame();
                    startTime = now;
                }
            }
        }
    }

    public final int getFrameCount()
    {
        return sequences[sequenceIndex][1];
    }

    public final boolean isMultiImage()
    {
        return multiImage;
    }

    /**
     * Returns element 2 of the current frame row, which is the rectangle count and the upper limit
     * checked by the rectangle getters.
     */
    public final int getPartCount()
    {
        return frames[getFrameNumber()][2];
    }

    public final void resetOffset()
    {
        offsetX = 0;
        offsetY = 0;
    }

    /**
     * Each bound picks whichever stored edge ends up on that side after the sequence transform.
     * Example: stored top -40 and bottom 0 with code 1 give a top of posY - 0 and a bottom of posY
     * + 40.
     */
    public final int getBoundTop()
    {
        switch(sequences[sequenceIndex][3])
        {
        case 1:
        case 3:
            return posY - frames[getFrameNumber()][5];

        case 4:
        case 5:
            return posY + frames[getFrameNumber()][6];

        case 6:
        case 7:
            return posY - frames[getFrameNumber()][7];

        default:
            return posY + frames[getFrameNumber()][4];
        }
    }

    public final int getBoundBottom()
    {
        switch(sequences[sequenceIndex][3])
        {
        case 1:
        case 3:
            return posY - frames[getFrameNumber()][4];

        case 4:
        case 5:
            return posY + frames[getFrameNumber()][7];

        case 6:
        case 7:
            return posY - frames[getFrameNumber()][6];

        default:
            return posY + frames[getFrameNumber()][5];
        }
    }

    /**
     * Codes 4 to 7 take horizontal bounds from the stored top and bottom, because those transforms
     * swap the axes.
     */
    public final int getBoundLeft()
    {
        switch(sequences[sequenceIndex][3])
        {
        case 2:
        case 3:
            return posX - frames[getFrameNumber()][7];

        case 4:
        case 6:
            return posX + frames[getFrameNumber()][4];

        case 5:
        case 7:
            return posX - frames[getFrameNumber()][5];

        default:
            return posX + frames[getFrameNumber()][6];
        }
    }

    public final int getBoundRight()
    {
        switch(sequences[sequenceIndex][3])
        {
        case 2:
        case 3:
            return posX - frames[getFrameNumber()][6];

        case 4:
        case 6:
            return posX + frames[getFrameNumber()][5];

        case 5:
        case 7:
            return posX - frames[getFrameNumber()][4];

        default:
            return posX + frames[getFrameNumber()][7];
        }
    }

    /**
     * Width and height are computed from the transformed bounds, so they swap for codes 4 to 7.
     */
    public final int getWidth()
    {
        return getBoundRight() - getBoundLeft();
    }

    public final int getHeight()
    {
        return getBoundBottom() - getBoundTop();
    }

    private static byte transformTable[][];
    private static byte cropTable[][];
    short sequenceCount;
    short frameCount;
    short clipCount;
    boolean multiImage;
    /**
     * Each sequence row holds length, frame count, timed flag and transform, then frame numbers or
     * (frame, duration) pairs.
     */
    short sequences[][];
    /**
     * Each frame row holds length, the three counts and four bounds, then part, rectangle and
     * point records.
     */
    short frames[][];
    short clips[][];
    int sequenceIndex;
    /**
     * This is the position within the current sequence, not a row index into frames.
     * getFrameNumber performs that mapping.
     */
    short frameIndex;
    /**
     * image is used in single-sheet mode and images in multi-image mode, where a part's first
     * field indexes into it.
     */
    Bitmap image;
    Bitmap images[];
    int posX;
    int posY;
    private int offsetX;
    private int offsetY;
    boolean visible;
    /**
     * A single matrix per instance, reset by both draw helpers before each use.
     */
    private Matrix matrix;
    /**
     * startTime is the time the current frame began, and it is meaningful only while timerStarted
     * is true.
     */
    private long startTime;
    boolean timerStarted;
    /**
     * While paused is true, update does nothing, although paintAt still draws the current frame.
     */
    boolean paused;
}
