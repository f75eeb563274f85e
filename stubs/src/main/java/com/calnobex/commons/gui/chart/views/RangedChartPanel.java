package com.calnobex.commons.gui.chart.views;

import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Stand-in for the maker's framework: a chart with buttons that move its shown range back and forth. */
public class RangedChartPanel extends JPanel {
	public RangedChartPanel(Chart chart, ErrorProofActionListener previous, ErrorProofActionListener next) {
		super(new BorderLayout());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton back = new JButton("<"), forward = new JButton(">");
		back.addActionListener(previous);
		forward.addActionListener(next);
		buttons.add(back);
		buttons.add(forward);
		add(chart, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}
}
