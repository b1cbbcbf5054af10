/*
 * Builds a grid of text cells from Android views: a header layout above a ScrollView whose body
 * layout holds the rows, each cell placed at absolute coordinates. _initialize must run first, and
 * _addtoactivity then sets equal column widths, which _place reads whenever the header or rows are
 * laid out. Each row is kept in _rows as an array of cells.
 */
package com.sollevex.admob;

import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.util.ArrayList;

/**
 * The Table class module: a header row and rows of text cells that scroll under it. Touching a cell raises
 * <eventname>_cellclick(col, row), touching a header cell <eventname>_headerclick(col).
 */
public class table {
public BA ba;
public String _eventname = "";
public int _numberofcolumns = 0;
public int _rowheight = 0;
public int[] _columnwidths = null;
public TextView[] _headercells = null;
public BALayout _header = null;
public ScrollView _sv = null;
public BALayout _body = null;
public ArrayList<TextView[]> _rows = null;

public String  _initialize(BA _ba,Object _callback,String _eventname,int _numberofcolumns) throws Exception{
ba = _ba;
this._eventname = _eventname.toLowerCase(BA.cul);
this._numberofcolumns = _numberofcolumns;
// Scaled by screen density, so at density 2 the header and every row are 60 pixels high.
_rowheight = (int) (30*Common.Density);
_columnwidths = new int[_numberofcolumns];
_headercells = new TextView[0];
_header = new BALayout(ba.context);
_sv = new ScrollView(ba.context);
_body = new BALayout(ba.context);
_sv.addView(_body);
_rows = new ArrayList<TextView[]>();
return "";
}
public String  _addtoactivity(ActivityWrapper _activity,int _left,int _top,int _width,int _height) throws Exception{
_activity.AddView(_header,_left,_top,_width,_rowheight);
_activity.AddView(_sv,_left,_top+_rowheight,_width,_height-_rowheight);
// Integer division, so a width of 302 over 4 columns gives 75 each and drops the remainder; cells
// placed before this call get widths of zero.
java.util.Arrays.fill(_columnwidths,_width/_numberofcolumns);
return "";
}
public String  _setheader(String[] _titles) throws Exception{
_header.removeAllViews();
_headercells = new TextView[_numberofcolumns];
for (int _i = 0;_i < _numberofcolumns;_i++) {
final int _col = _i;
_headercells[_i] = _newcell(_header,_titles[_i]);
_headercells[_i].setBackgroundColor(Common.Colors.Gray);
// _col is a final copy, so each listener reports its own column rather than the loop's last value.
_headercells[_i].setOnClickListener(v -> ba.raiseEvent(v,_eventname+"_headerclick",_col));
}
_place(_headercells,0);
return "";
}
public String  _setcolumnswidths(int[] _widths) throws Exception{
// Only as many widths as supplied are replaced, and every existing cell is then re-placed.
System.arraycopy(_widths,0,_columnwidths,0,_widths.length);
_place(_headercells,0);
for (int _row = 0;_row < _rows.size();_row++) {
_place(_rows.get(_row),_row*_rowheight);
}
return "";
}
public String  _addrow(String[] _values) throws Exception{
// Read before the add, so it is the zero-based index the new row will have.
final int _row = _rows.size();
TextView[] _cells = new TextView[_values.length];
for (int _i = 0;_i < _values.length;_i++) {
final int _col = _i;
_cells[_i] = _newcell(_body,_values[_i]);
_cells[_i].setOnClickListener(v -> ba.raiseEvent(v,_eventname+"_cellclick",_col,_row));
}
_rows.add(_cells);
_place(_cells,_row*_rowheight);
// This minimum height, e.g. 3 rows of 60 giving 180, is what lets the scroll view scroll.
_body.setMinimumHeight(_rows.size()*_rowheight);
return "";
}
public String  _setvalue(int _col,int _row,String _value) throws Exception{
_rows.get(_row)[_col].setText(_value);
return "";
}
public String  _getvalue(int _col,int _row) throws Exception{
return _rows.get(_row)[_col].getText().toString();
}
public String  _clearall() throws Exception{
_body.removeAllViews();
_rows.clear();
_body.setMinimumHeight(0);
return "";
}
private TextView _newcell(BALayout _parent,String _text) {
TextView _cell = new TextView(ba.context);
_cell.setText(_text);
_cell.setTextColor(Common.Colors.Black);
_cell.setGravity(Gravity.CENTER);
_cell.setSingleLine(true);
_parent.addView(_cell,new BALayout.LayoutParams(0,0,0,_rowheight));
return _cell;
}
private void _place(TextView[] _cells,int _top) {
int _left = 0;
for (int _i = 0;_i < _cells.length;_i++) {
_cells[_i].setLayoutParams(new BALayout.LayoutParams(_left,_top,_columnwidths[_i],_rowheight));
// Each cell starts where the previous one ended, so widths 75, 75, 75 give lefts 0, 75, 150.
_left = _left+_columnwidths[_i];
}
}
}
