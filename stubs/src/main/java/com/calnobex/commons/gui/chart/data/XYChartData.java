package com.calnobex.commons.gui.chart.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Stand-in for the maker's framework: the series of a chart from a start date (reverse / auto range are drawing hints, not kept). */
public class XYChartData<V> {
	private final List<XYDataset<V>> seriesDatasets;
	private final Date startDate;

	private XYChartData(Builder builder) {
		seriesDatasets = builder.seriesDatasets;
		startDate = builder.startDate;
	}

	public List<XYDataset<V>> getSeriesDatasets() {
		return seriesDatasets;
	}

	public Date getStartDate() {
		return startDate;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	public static class Builder {
		private List seriesDatasets = new ArrayList();
		private Date startDate;

		public Builder addSeriesDataset(XYDataset<?> dataset) {
			seriesDatasets.add(dataset);
			return this;
		}

		public Builder setSeriesDatasets(List<? extends XYDataset> datasets) {
			seriesDatasets = new ArrayList(datasets);
			return this;
		}

		public Builder setStartDatePeriod(Date date) {
			startDate = date;
			return this;
		}

		public Builder setDataRange(long[] dataRange) {
			return this;
		}

		public Builder setReverse(boolean reverse) {
			return this;
		}

		public Builder setAutoRange(boolean autoRange) {
			return this;
		}

		public XYChartData build() {
			return new XYChartData(this);
		}
	}
}
