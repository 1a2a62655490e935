/*
 * Callbacks for a tag section's add, edit, delete and move buttons, each given tag positions.
 */
package cn.welmetix.hdvg.adapter.shop.tag;

public interface TagActionListener {
	public void onAddProduct(int position);

	public void onEdit(int position);

	public void onDelete(int position);

	public void onMove(int oldPositon, int newPosition);
}
