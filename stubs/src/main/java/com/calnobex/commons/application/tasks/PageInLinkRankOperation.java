package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;

import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the maker's framework: asks the backlink index for the InLink Rank of some pages and hands the ranks on. */
public class PageInLinkRankOperation extends IndeterminateOperation {
	private final IProxifiedConnectionSettings connectionSettings;
	private final LivePlanProvider livePlanProvider;
	private final ServerRequestInfo serverRequestInfo;
	private final TokenHolder blexTokenHolder;
	private final List<String> urls;
	private final Consumer<List<InLinkRank>> resultConsumer;

	public PageInLinkRankOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, ServerRequestInfo serverRequestInfo,
			TokenHolder blexTokenHolder, List<String> urls, Consumer<List<InLinkRank>> resultConsumer) {
		super(new CommonsStringKey("operation.inLinkRank.name"));
		this.connectionSettings = connectionSettings;
		this.livePlanProvider = livePlanProvider;
		this.serverRequestInfo = serverRequestInfo;
		this.blexTokenHolder = blexTokenHolder;
		this.urls = urls;
		this.resultConsumer = resultConsumer;
	}

	@Override
	protected void execute() throws Exception {
		if (livePlanProvider.isLivePlanExpired())
			throw new KeyExpiredException();
		resultConsumer.accept(new BlexClientImpl(PageReaderFactory.getInstance(connectionSettings).createCachedPageReader(), serverRequestInfo,
				blexTokenHolder).getInLinkRank(new InLinkRankRequest(urls)).getRanks());
		log(OperationConstants.DONE_STATUS.getString());
	}
}
