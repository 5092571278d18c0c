/*
 * Lays out a titled white grid of checkboxes, one per distinct component name, in a given number
 * of columns. registerComponents has to fill the name map and count before setupLayout and
 * createCheckBoxes run, because the row count and the checkbox array size depend on them. Each
 * checkbox starts from its ComponentInfo's checked and enabled flags, and CheckBoxListener writes
 * changes back.
 */
package com.umeng.componentpicker;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class ComponentPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Keyed by name, so a later entry with the same name replaces an earlier one and gets no
	 * checkbox of its own.
	 */
	protected Map<String, ComponentInfo> components = new HashMap<String, ComponentInfo>();
	protected int componentCount = 0;
	protected JCheckBox[] checkBoxes;
	protected int columns = 4;

	public ComponentPanel(Collection<ComponentInfo> c, int columns) {
		this.columns = columns;
		registerComponents(c);
	}

	protected final void registerComponents(Collection<ComponentInfo> c) {
		for (ComponentInfo o : c) {
			components.put(o.name, o);
		}
		assert components.size() > 0;
		componentCount = components.size();

		setupLayout();
		createCheckBoxes();
	}

	protected final void setupLayout() {
		this.setBackground(Color.WHITE);
		this.setBorder(new LineBorder(new Color(80, 80, 80)));
		this.setBorder(BorderFactory.createTitledBorder("组件选择"));
		this.setBounds(20, 20, 500, 400);
		this.setToolTipText("平台选择面板");
		// Ceiling division: 10 components in 4 columns gives 10 / 4 = 2, plus 1 for the remainder,
		// so 3 rows; 8 in 4 gives exactly 2.
		int rowNum = componentCount % columns > 0 ? componentCount / columns
				+ 1 : componentCount / columns;
		this.setLayout(new GridLayout(rowNum, columns, 10, 10));
		checkBoxes = new JCheckBox[componentCount];
	}

	private void createCheckBoxes() {
		Font font = new Font("宋体", Font.PLAIN, 13);
		// Order follows HashMap iteration, not the order of the input collection.
		List<ComponentInfo> cs = new ArrayList<ComponentInfo>(
				components.values());
		System.out.println(" components : " + cs.size() + ", "
				+ components.keySet());
		for (int i = 0; i < checkBoxes.length; i++) {
			final ComponentInfo ci = cs.get(i);
			checkBoxes[i] = new JCheckBox(ci.name);
			checkBoxes[i].setFont(font);
			checkBoxes[i].setBackground(Color.WHITE);

			checkBoxes[i].setBounds(0, 0, 100, 40);
			checkBoxes[i].setSelected(ci.checked);
			checkBoxes[i].setEnabled(ci.enabled);
			checkBoxes[i].addItemListener(new CheckBoxListener(this, ci));
			// Components that are not enabled stay visible but greyed out, shown in red and
			// labelled as not downloaded.
			if (!ci.enabled) {
				checkBoxes[i].setText(ci.name + " 组件未下载!");
				checkBoxes[i].setBackground(Color.RED);
			}
			this.add(checkBoxes[i]);
		}

		this.updateUI();
	}
}
