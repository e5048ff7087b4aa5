/*
 * Shows one of three values in an inflated layout: a byte size split into a number and a unit, a
 * degree value with a centigrade unit, or a stored time as hours and minutes. The constructor
 * finds the child views, applies colors and text sizes from XML attributes and draws once. Each
 * setter stores its value and calls updateDisplay, which picks what to show by checking size
 * first, then degree, then saveTime, and clears the labels when all three are negative. The value
 * fields are public, so assigning them directly skips the redraw that the setters perform.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.common.R;

import java.util.List;

import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;

/**
 * @ Name: 格式化的view,用于需要格式化大小字体的地方
 */
public final class FormatScaleView extends RelativeLayout {
    /**
     * Minus one marks a value as unset; updateDisplay treats any negative number the same way.
     */
    public long size = -1;
    public int degree = -1;
    public long saveTime = -1;

    /**
     * These references are taken from the inflated layout in the constructor, and every later use
     * reads the field again and checks it for null before touching it.
     */
    public View rightUnitContent;
    public TextView sizeLabel;
    public TextView unitLabel;
    public View dateUnitContent;
    public TextView hourLabel;
    public TextView minuteLabel;

    public FormatScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These defaults (opaque white, 80 and 16) stay in force when attrs is null or an
        // attribute is not set.
        int numColor = 0xffffffff;
        int unitColor = 0xffffffff;
        float numSize = 80.0F;
        float unitSize = 16.0F;

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Inflating with this as the root and attachToRoot true adds the layout's children to this
        // view, so the findViewById lookups below search those children.
        View v = LayoutInflater.from(context).inflate(R.layout.format_size_view, this, true);

        rightUnitContent = v.findViewById(R.id.right_unit_content);
        sizeLabel = v.findViewById(R.id.size_label);
        unitLabel = v.findViewById(R.id.unit_label);
        dateUnitContent = v.findViewById(R.id.date_unit_content);
        hourLabel = v.findViewById(R.id.hourLabel);
        minuteLabel = v.findViewById(R.id.minuteLabel);

        if (attrs != null) {
            // getDimension returns pixels, so each size is divided by density to get back a
            // unit-free number; with density 2.0 the default gives 80 × 2 / 2 = 80.
            // setTextSize(float) reads that number as sp.
            float density = context.getResources().getDisplayMetrics().density;
            //obtain the declared attributes
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormatScaleView);
            //read the text colors and sizes
            numColor = a.getColor(R.styleable.FormatScaleView_num_color, numColor);
            unitColor = a.getColor(R.styleable.FormatScaleView_unit_color, unitColor);
            numSize = a.getDimension(R.styleable.FormatScaleView_num_size, 80.0F*density) / density;
            unitSize = a.getDimension(R.styleable.FormatScaleView_unit_size, 16.0F*density) / density;
            // The TypedArray is returned to the framework here and must not be read after this
            // line.
            a.recycle();
        }

        // If a label is missing from the layout, Preconditions.fail runs, and if it returns, throw
        // null ends construction with a NullPointerException.
        TextView sizeLabel = this.sizeLabel;
        if(sizeLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeLabel.setTextColor(numColor);
        TextView sizeView = this.sizeLabel;
        if (sizeView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeView.setTextSize(numSize);

        TextView unitLabel = this.unitLabel;
        if (unitLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        unitLabel.setTextColor(unitColor);
        TextView unitView = this.unitLabel;
        if (unitView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        unitView.setTextSize(unitSize);
        // All three values are still -1 here, so this first draw takes the branch that blanks the
        // labels.
        updateDisplay();
    }

    public final long getSize() {
        return this.size;
    }

    /**
     * The new value is shown at once; a negative size hands the display to degree or saveTime.
     */
    public final void setSize(long value) {
        this.size = value;
        updateDisplay();
    }


    public final int getDegree() {
        return this.degree;
    }

    /**
     * A degree is shown only while size is negative, so setting it has no visible effect once a
     * size is set.
     */
    public final void setDegree(int value) {
        this.degree = value;
        updateDisplay();
    }

    public final long getSaveTime() {
        return this.saveTime;
    }

    /**
     * saveTime is shown only when both size and degree are negative.
     */
    public final void setSaveTime(long value) {
        this.saveTime = value;
        updateDisplay();
    }

    /**
     * The checks are nested so that a non-negative size wins over degree, and degree wins over
     * saveTime. Each branch shows one unit container and hides the other with INVISIBLE, so the
     * hidden one still takes up layout space.
     */
    public final void updateDisplay() {
        if (size < 0) {
            if (degree < 0) {
                if (saveTime >= 0) {
                    View rightUnitContent = this.rightUnitContent;
                    if (rightUnitContent == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    rightUnitContent.setVisibility(INVISIBLE);
                    View dateUnitContent = this.dateUnitContent;
                    if (dateUnitContent == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    dateUnitContent.setVisibility(VISIBLE);
                    // The math reads saveTime as milliseconds: 5,400,000 / 60 / 1000 = 90 minutes,
                    // which gives 90 / 60 = 1 hour and 90 % 60 = 30 minutes.
                    long hour = (saveTime / 60L / 1000L / 60L);
                    long min = (saveTime / 60L / 1000L % 60L);
                    TextView hourLabel = this.hourLabel;
                    if (hourLabel == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Values of 10 or more are printed directly. Smaller values go through
                    // Preconditions.format with a decoded pattern instead.
                    hourLabel.setText( hour >= 10 ? String.valueOf(hour) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}),hour ));
                    TextView minuteLabel = this.minuteLabel;
                    if (minuteLabel == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    minuteLabel.setText( min >= 10 ? String.valueOf(min) : Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}),min));
                } else {
                    View rightUnitView = this.rightUnitContent;
                    if (rightUnitView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    rightUnitView.setVisibility(VISIBLE);
                    View dateUnitView = this.dateUnitContent;
                    if (dateUnitView == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    dateUnitView.setVisibility(INVISIBLE);
                    // isInEditMode is true only in the layout editor's preview, where decoded text
                    // fills the labels; at run time both labels are set to empty strings.
                    if (isInEditMode()) {
                        TextView sizeLabel = this.sizeLabel;
                        if (sizeLabel == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        sizeLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        TextView unitLabel = this.unitLabel;
                        if (unitLabel == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        unitLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        TextView sizeView = this.sizeLabel;
                        if (sizeView == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        sizeView.setText("");
                        TextView unitView = this.unitLabel;
                        if (unitView == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        unitView.setText("");
                    }
                }
            } else {
                View rightUnitView = this.rightUnitContent;
                if (rightUnitView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                rightUnitView.setVisibility(VISIBLE);
                View dateUnitView = this.dateUnitContent;
                if (dateUnitView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                dateUnitView.setVisibility(INVISIBLE);
                TextView sizeView = this.sizeLabel;
                if (sizeView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The degree is printed as a whole number, with its unit taken from the
                // centigrade_unit string resource.
                sizeView.setText(String.valueOf(degree));
                TextView unitView = this.unitLabel;
                if (unitView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                unitView.setText(getContext().getString(R.string.centigrade_unit));
            }
        } else {
            View rightUnitView = this.rightUnitContent;
            if (rightUnitView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            rightUnitView.setVisibility(VISIBLE);
            View dateUnitView = this.dateUnitContent;
            if (dateUnitView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dateUnitView.setVisibility(INVISIBLE);
            // The size is formatted and then split on spaces. Only a result of exactly two pieces
            // is used, with the first piece as the number and the second as the unit; for example,
            // a formatted value of "1.5 MB" would show "1.5" and "MB".
            List scaleAndUnit = StringUtils.split(ByteSizeFormatter.INSTANCE.format(size, true), new String[] { " " }, false, 0, 6);
            if (scaleAndUnit.size() == 2) {
                TextView sizeView = this.sizeLabel;
                if (sizeView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                sizeView.setText((CharSequence)scaleAndUnit.get(0)); //number
                TextView unitView = this.unitLabel;
                if (unitView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                unitView.setText((CharSequence)scaleAndUnit.get(1)); //unit
            } else {
                // Any other number of pieces puts decoded text in both labels rather than leaving
                // part of the formatted string on screen.
                TextView sizeView = this.sizeLabel;
                if (sizeView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                sizeView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                TextView unitView = this.unitLabel;
                if (unitView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                unitView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
