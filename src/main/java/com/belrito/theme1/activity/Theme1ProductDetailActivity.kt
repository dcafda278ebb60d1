/*
 * Shows one product's detail screen: onCreate loads the product from the default Realm by the
 * "productId" intent extra, or finishes at once if the product is missing. It then fills the name,
 * price, stock, variant and size-chart views and starts asynchronous work whose callbacks receive
 * this activity or its views: info-tab pages, reviews, recommendations and embedded stories.
 * Selection state lives in product, selectedVariant and commonVariant, and EventBus handlers
 * update it when variants or media are picked. Every onResume sends a product-view event to each
 * active analytics integration. The lateinit views exist only after onCreate, so handlers and
 * callbacks must not run before it.
 */
package com.belrito.theme1.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import branch.BranchHelper

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.appsflyer.AppsFlyerLib
import com.google.android.exoplayer2.ui.PlayerView
import com.belrito.BelritoApplication
import com.belrito.base.CommonVariant
import com.belrito.base.VariantTypeListRunnable
import com.belrito.base.R as BaseR
import com.belrito.base.activity.AddToCartClickListener
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.FavoriteToggleClickListener
import com.belrito.base.activity.FeedbackClickListener
import com.belrito.base.activity.PageServicesCallback
import com.belrito.base.activity.PagesLoadedCallback
import com.belrito.base.activity.RecommendedProductsCallback
import com.belrito.base.activity.ShareClickListener
import com.belrito.base.activity.TabPageLoadedCallback
import com.belrito.base.activity.TolstoyStoriesCallback
import com.belrito.base.activity.TolstoyWebViewClient
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.adapter.ProductDetailImagePagerAdapter
import com.belrito.base.adapter.RecommendedProductsAdapter
import com.belrito.base.model.FontType
import com.belrito.base.model.Integration
import com.belrito.base.model.Product
import com.belrito.base.model.Variant
import com.belrito.base.model.VariantStockInfo
import com.belrito.base.model.VariantsData
import com.belrito.base.service.PageQueryCallback
import com.belrito.base.service.PageService
import com.belrito.base.service.RebuyService
import com.belrito.base.service.RecommendationsQueryCallback
import com.belrito.base.service.ReviewsCallback
import com.belrito.base.util.ActivityFunction
import com.belrito.base.util.AnalyticsManager
import com.belrito.base.util.BasketUpdateCallback
import com.belrito.base.util.CommonFunctions
import com.belrito.base.util.ProductImageHelper
import com.belrito.base.util.RealmHelper
import com.belrito.base.util.SizeChartClickListener
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyChatButton
import com.belrito.base.view.ShopneyFavoriteView
import com.belrito.base.view.TouchyWebView
import com.belrito.theme1.R

import errors.RebuyErrorListener

import events.BasketErrorCallback
import events.BasketRefreshCallback
import events.MediaSelectEvent
import events.VariantDeselectEvent
import events.VariantSelectEvent

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.realm.Realm
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.ThemeConfigDTO

import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import json.JsonBuilder
import json.ProductViewedProperties

import kiwi.KiwiErrorListener
import kiwi.KiwiSizeChartCallback

import klaviyo.KlaviyoTracker

import kotlin.jvm.internal.Ref

import app.ui.wrap.FragmentClickListener

import me.zhanghai.android.materialratingbar.MaterialRatingBar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import productdetail.CustomizeClickListener
import productdetail.MinusClickListener
import productdetail.PlusClickListener
import productdetail.ReviewsListener
import productdetail.ScrollToPositionRunnable
import productdetail.SummaryLayoutListener

import queries.PageByHandleQuery
import queries.RebuyResponseListener
import queries.RecommendationsQuery

import responses.KiwiResponseListener

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

import sizechart.SizeChart

import tags.RequestTags

import tasks.PagerRevealRunnable

/**
 * Most view fields are lateinit and assigned only inside onCreate. Reading one earlier, or reading
 * one that a branch of onCreate skipped, throws UninitializedPropertyAccessException.
 */
@ActivityFunction
class Theme1ProductDetailActivity : BaseProductDetailActivity() {

    /**
     * Copied from the "productId" intent extra and used as the key for the Realm lookup, the
     * embedded stories and the reviews request.
     */
    var productId: String? = null
    /**
     * Holds the description WebView that onCreate creates only when the product exists, so
     * onPause, onResume and onDestroy can forward lifecycle calls to it; onDestroy sets it back to
     * null after destroying it.
     */
    var webView: WebView? = null
    @JvmField
    var product: Product? = null
    lateinit var productInfoTabs: LinearLayout
    lateinit var variantLayout: FrameLayout
    lateinit var variantBg: ViewGroup
    var selectedVariant: Variant? = null
    /**
     * Returns the user's chosen variant, or otherwise the product's only variant; singleOrNull
     * gives null when the product has zero variants or more than one, so a multi-variant product
     * with nothing selected yields null. The product must already be loaded, because product!!
     * throws when it is null.
     */
    fun getVariantToAdd(): Variant? = selectedVariant ?: product!!.variants.singleOrNull()
    lateinit var detailScroll: NestedScrollView
    var animationView: LottieAnimationView? = null
    lateinit var summaryLy: ViewGroup
    lateinit var addToCartRootLy: ViewGroup
    @JvmField
    var favoriteView: ShopneyFavoriteView? = null
    var variantsInfo: VariantsData? = null
    lateinit var productNameTv: BelritoTextView
    lateinit var customizeLy: LinearLayout
    lateinit var relatedProductsRecycler: RecyclerView
    lateinit var relatedLayoutManager: LinearLayoutManager
    lateinit var adapter: RecommendedProductsAdapter
    lateinit var recommendedTitleTv: BelritoTextView
    lateinit var noRecommendedView: View
    /**
     * Set once in onCreate; its hasUnitPrice flag is true when at least one variant has a
     * non-empty unitPrice, and that flag is passed on to commonVariant.
     */
    var variantInfo: VariantStockInfo? = null
    lateinit var instalmentLayout: LinearLayout
    lateinit var instalmentTitleTv: BelritoTextView
    lateinit var instalmentImage: ImageView
    /**
     * Read in onPause, onStop, onDestroy and the media-select handler; every one of those reads
     * checks for null first.
     */
    var big_picture_adapter: ProductDetailImagePagerAdapter? = null
    /**
     * Registered near the end of onCreate, which meets the AndroidX rule that registration happens
     * before the activity is started; the BasketRefreshCallback handler launches the fullscreen
     * video through it.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    var commonVariant: CommonVariant? = null
    lateinit var variantQuantityTv: BelritoTextView
    lateinit var variantQuantityIv: ImageView

    lateinit var imageRootLy: FrameLayout

    lateinit var price: BelritoTextView
    lateinit var salePriceTv: BelritoTextView
    lateinit var unitPriceTv: BelritoTextView
    lateinit var quantity_tv: BelritoTextView
    lateinit var vendorTv: BelritoTextView
    lateinit var addtoCart: BelritoTextView
    lateinit var ammount: BelritoTextView
    lateinit var customizeTv: BelritoTextView
    lateinit var customizeIv: ImageView
    lateinit var plusIv: ImageView
    lateinit var minusIv: ImageView
    lateinit var chat_button: FrameLayout
    lateinit var animationImage: ImageView
    lateinit var image_pager: ViewPager
    lateinit var titles: ScrollingPagerIndicator
    /**
     * onActivityResult compares incoming request codes against this value to recognise the
     * image-viewer result.
     */
    var imageRequestCode = 1
    var isDummy = false
    var recommendedProducts: ArrayList<Product> = ArrayList()
    /**
     * Evaluated when the activity object is constructed, before onCreate, by reading the theme
     * config from the default Realm; onCreate then uses it to hide the quantity row and its
     * divider.
     */
    var hideQuantity = RealmHelper.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Fills the recently viewed strip from the application-wide list, leaving out the current
     * product and keeping at most 20 entries. For example, 25 stored products that include this
     * one become 24 after removal and then the first 20. The whole section is hidden when the app
     * config flag is off or when the stored list is null or empty.
     */
    fun setupRecentlyViewed() {


        if (RealmHelper.getAppConfig(Realm.getDefaultInstance()).isRecentlyViewedActive && BelritoApplication.instance.recentlyViewedProducts != null && BelritoApplication.instance.recentlyViewedProducts.size > 0){
            val rv = findViewById<RecyclerView>(R.id.recentlyViewedRecycler)
            rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

            val mtvTitle = findViewById<BelritoTextView>(R.id.recentlyViewedRecyclerTitle)
            mtvTitle.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
            findViewById<View>(R.id.recentlyViewedLy).visibility = View.VISIBLE
            findViewById<View>(R.id.recentlyViewedRecycler).visibility = View.VISIBLE

            // Copies the shared list first, so removing the current product and trimming do not
            // change the application's own list.
            var list = ArrayList<Product>(BelritoApplication.instance.recentlyViewedProducts)
            // onCreate adds this product to the recently viewed list before calling this method,
            // so it is normally present here; remove drops only its first equal entry.
            list.remove(product)
            // When the current product was the only entry, the title hides, but the layout and
            // recycler stay visible with an empty adapter.
            if (list.size > 0) mtvTitle.visibility = View.VISIBLE else mtvTitle.visibility = View.GONE
            if (list.size > 20){
                list = ArrayList(list.subList(0,20))
            }

            rv.adapter = RecommendedProductsAdapter(
                this,
                list
            )
        }
        else findViewById<View>(R.id.recentlyViewedLy).visibility = View.GONE
    }


    /**
     * Shows the size-chart row with its image and title. The image loads through Glide only when
     * imageUrl is non-empty and is hidden otherwise. The label keeps its layout text unless the
     * chart has a non-empty title. onCreate calls this directly for size-chart providers other
     * than 'kiwi'.
     */
    fun setupSizeChart(vgSizechart: ViewGroup, sizeChartObject: SizeChart) {
        val mtvChart: BelritoTextView = findViewById<BelritoTextView>(R.id.sizeChartTv)
        val mtvChartIv: ImageView = findViewById<ImageView>(R.id.sizeChartIv)
        if (!TextUtils.isEmpty(sizeChartObject.imageUrl)) {
            com.bumptech.glide.Glide.with(this)
                .load(sizeChartObject.imageUrl).into(mtvChartIv)
        } else {
            mtvChartIv.visibility =
                View.GONE
        }
        mtvChart.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        // The OR keeps the paint flags the view already has and only adds underlining.
        mtvChart.paintFlags = mtvChart.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        vgSizechart.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(sizeChartObject.title)) {
            mtvChart.text = sizeChartObject.title
        }
        // Tapping anywhere in the row, not only the label, opens the chart through
        // SizeChartClickListener.
        vgSizechart.setOnClickListener(SizeChartClickListener(this, sizeChartObject, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Two results are handled: the image result, which scrolls back to the position the user
        // last viewed, and request code 700, which resets the quantity. Any other result is passed
        // only to super.
        if (requestCode == imageRequestCode && resultCode == Activity.RESULT_OK) {
            // data!! throws if an OK image result comes back without an intent; a missing
            // "lastPosition" extra falls back to position 0.
            val lastPos = data!!.getIntExtra("lastPosition", 0)
            // The scroll is posted 100 ms later instead of running at once, so it runs after the
            // activity has resumed and its views are usable again.
            val h = Handler()
            h.postDelayed(ScrollToPositionRunnable(this, lastPos), 100)
        } else if (requestCode == 700){
            if (resultCode == Activity.RESULT_OK){
                // Resets the quantity to its starting value of "1", the same value onCreate sets.
                ammount.text = "1"
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so the slide-in-from-right animation applies to this
        // activity's entrance; onPause sets the reverse pair.
        overridePendingTransition(BaseR.anim.slide_in_right, BaseR.anim.slide_out_left)
        super.onCreate(savedInstanceState)
        CommonFunctions.prepareActivity(this)

        setContentView(R.layout.activity_product_detail_theme1)

        adjustStatusBarHeight()
        // The ID is read before any lookup that depends on it: the Realm product fetch, the
        // stories setup and the reviews request.
        productId = intent.getStringExtra("productId")

        val quantityRoot = findViewById<ViewGroup>(R.id.quantityRoot)
        // Hides both the quantity controls and their divider, so no stray line is left when the
        // quantity is hidden.
        if (hideQuantity) {
            quantityRoot.visibility = View.GONE
            findViewById<View>(R.id.quantityDivider).visibility = View.GONE
        }

        relatedProductsRecycler = findViewById(R.id.relatedProductsRecycler)
        recommendedTitleTv = findViewById(R.id.recommendedProductsRecyclerTitle)
        recommendedTitleTv.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        recommendedTitleTv.text = CommonFunctions.formatTitle(
            resources.getString(
                R.string.recommended_products_title
            )
        )
        relatedLayoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter wraps the recommendedProducts field list, which is empty at this point;
        // RecommendedProductsCallback is created later with this activity.
        adapter =
            RecommendedProductsAdapter(
                this,
                recommendedProducts
            )
        noRecommendedView = findViewById(R.id.noRecommendedView);
        relatedProductsRecycler.layoutManager = relatedLayoutManager
        relatedProductsRecycler.adapter = adapter
        vendorTv = findViewById(R.id.vendorTv)
        vendorTv.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        val toolbar = findViewById<ViewGroup>(R.id.toolbar)
        addToCartRootLy = findViewById(R.id.addToCartRootLy)
        animationView = findViewById(R.id.addToCartAnimation)
        favoriteView = findViewById(R.id.favoriteLv)
        price = findViewById(R.id.price)
        instalmentLayout = findViewById(R.id.instalment_layout)
        instalmentTitleTv = findViewById(R.id.instalment_title)
        instalmentImage = findViewById(R.id.instalment_image)
        // The favourite view runs the "favorite.json" animation asset; its state is set from
        // product.isFavorite once the product is loaded.
        favoriteView!!.setAnimation("favorite.json")
        salePriceTv = findViewById(R.id.salePrice)
        unitPriceTv = findViewById(R.id.unitPrice)
        summaryLy = findViewById(R.id.summaryLy)
        productNameTv = findViewById(R.id.product_name)
        val share = findViewById<ImageView>(R.id.share)
        animationImage = findViewById(R.id.animationImage)
        val backBtn = findViewById<FrameLayout>(
            R.id.backBtn
        )
        val more = findViewById<FrameLayout>(
            R.id.menu_button
        )
        image_pager = findViewById(R.id.image_pager)
        titles = findViewById(R.id.titles)
        addtoCart = findViewById(R.id.addtoCart)
        val feedback = findViewById<ImageView>(
            R.id.feedback
        )
        ShopneyChatButton.setImageDrawableByType(this, feedback)

        quantity_tv = findViewById(R.id.quantity_tv)
        ammount = findViewById(R.id.amount)
        // The quantity label starts at "1"; PlusClickListener and MinusClickListener, wired
        // further down, change it.
        ammount.text = "1"
        plusIv = findViewById(R.id.plus)
        minusIv = findViewById(R.id.minus)
        chat_button = findViewById(R.id.chat_button)
        // The cart button opens the basket screen in a new activity and leaves this one on the
        // back stack.
        findViewById<FrameLayout>(
            R.id.cart_button
        ).setOnClickListener { startActivity(Intent(this, CommonBasketActivity::class.java)) }
        productInfoTabs = findViewById(R.id.product_info_tabs)
        variantLayout = findViewById(R.id.variant_layout)
        variantBg = findViewById(R.id.variant_bg)
        detailScroll = findViewById(R.id.detail_scroll)
        imageRootLy = findViewById(R.id.imageRootLy)

        productNameTv.setFont(this, CommonFunctions.getFont(this, FontType.MEDIUM.toString()))
        quantity_tv.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        salePriceTv.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        unitPriceTv.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        price.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        addtoCart.setTextColor(CommonFunctions.getButtonTextColor())
        addtoCart.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        addtoCart.setSpacing(0.125f)
        ammount.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))
        // The background drawable must be set before the tint, because setBackgroundTint colours
        // whatever background the view holds at that moment.
        addtoCart.background = resources.getDrawable(BaseR.drawable.login_button_bg)
        CommonFunctions.setBackgroundTint(
            addtoCart,
            CommonFunctions.getThemeColor()
        )
        favoriteView!!.setOnClickListener(FavoriteToggleClickListener(this, 2))
        share.setOnClickListener(ShareClickListener(this, 2))
        backBtn.setVisibility(View.VISIBLE)
        more.setVisibility(View.GONE)
        // The feedback button is shown only when the app config enables feedback, but its click
        // listener is attached either way.
        if (RealmHelper.getAppConfig(Realm.getDefaultInstance()).isFeedbackActive) {
            feedback.visibility = View.VISIBLE
        } else {
            feedback.visibility = View.GONE
        }
        feedback.setOnClickListener(
            FeedbackClickListener(
                this,
                2
            )
        )
        chat_button.visibility = View.GONE

        backBtn.setOnClickListener(
            FragmentClickListener(
                this,
                4
            )
        )

        val tolstoyWebview = findViewById<TouchyWebView>(R.id.tolstoyWebview)
        val contentId = productId
        // Embedded stories run only when the 'tolstoy' integration is active and its "enableOnPdp"
        // value is exactly "true"; writing the literal first means a null value compares false
        // instead of throwing. Otherwise the web view is hidden.
        if (Integration.isTolstoyActive() && "true" == Integration.getIntegrationValue("tolstoy", "enableOnPdp")) {
            tolstoyWebview.settings.javaScriptEnabled = true
            tolstoyWebview.settings.domStorageEnabled = true
            val client = TolstoyWebViewClient()
            tolstoyWebview.webViewClient = client
            // With a remote stories URL configured, the page is fetched and TolstoyStoriesCallback
            // receives the content, the product ID and the web view. Without one, the HTML is
            // built locally and loaded under an https base URL made from the account number.
            if (!TextUtils.isEmpty(Integration.getIntegrationValue("tolstoy", "androidStoriesUrl"))) {
                CommonFunctions.fetchUrlContent(
                    Integration.getIntegrationValue("tolstoy", "androidStoriesUrl"),
                    TolstoyStoriesCallback(this, contentId, tolstoyWebview)
                )
            } else {
                val url =
                    CommonFunctions.getTolstoyHtml(context, null, contentId)
                tolstoyWebview.loadDataWithBaseURL(
                    "https://" + Integration.getIntegrationValue("tolstoy", "accountNumber"),
                    url, "text/html; charset=utf-8", "UTF-8", null
                )
            }
            // Exposes BaseProductDetailActivity.TolstoyJavascriptInterface to page scripts under
            // the name "Android".
            tolstoyWebview.addJavascriptInterface(BaseProductDetailActivity.TolstoyJavascriptInterface(this), "Android")
        } else {
            tolstoyWebview.visibility = View.GONE
        }

        // When no product is stored under this ID, the else branch further down finishes the
        // activity and returns, so none of the later setup runs.
        product = RealmHelper.getProduct(Realm.getDefaultInstance(), productId)
        if (product != null) {
            val productContentLayout = productInfoTabs
            // The description WebView is built in code rather than inflated, and is kept in
            // webView so the lifecycle methods can pause, resume and destroy it.
            val descriptionWebView = WebView(this)
            webView = descriptionWebView
            val productObj = product!!
            // With product tabs on, info tabs come from cached pages and from any pages still to
            // be fetched. Otherwise the product description alone is loaded into productInfoTabs.
            if (RealmHelper.getThemeConfig(Realm.getDefaultInstance())
                    .isProductTabsActive
            ) {
                productContentLayout.setPadding(
                    0,
                    0,
                    0,
                    CommonFunctions.dpToPx(
                        this,
                        8
                    )
                )
                val tabsCallback =
                    PageServicesCallback(
                        this,
                        productObj,
                        descriptionWebView,
                        productContentLayout
                    )
                // The two flags record whether the config-page fetch and the tag-page fetch have
                // finished. Ref.BooleanRef lets both branches and their callbacks share the same
                // mutable values. tabsCallback.onComplete(true) is meant to fire once, when the
                // second of the two is done.
                val productDone = Ref.BooleanRef()
                val metafieldDone = Ref.BooleanRef()
                val urls = ArrayList<String>()
                val productPageConfig = RealmHelper.getThemeConfig(Realm.getDefaultInstance()).productPageConfig
                // Tabs whose type is neither "PAGEID" nor "PAGEREF_METAFIELD" are skipped here and
                // queue nothing.
                if (productPageConfig?.productInfoTabs != null && !productPageConfig.productInfoTabs
                        .isEmpty()
                ) {
                    val currentPageConfig = RealmHelper.getThemeConfig(Realm.getDefaultInstance()).productPageConfig
                    if (currentPageConfig?.productInfoTabs != null) {
                        for (metafieldField in currentPageConfig.productInfoTabs) {
                            // A "PAGEID" tab turns its numeric page ID into a global page ID by
                            // adding a fixed prefix. Only pages not yet cached in Realm are
                            // queued. tabData!! throws when the tab has no data.
                            if ("PAGEID" == metafieldField.type) {
                                val pageId =
                                    "gid://shopify/Page/" + metafieldField.tabData!!
                                        .pageId.toString()
                                if (RealmHelper.getPage(pageId) == null) {
                                    urls.add(pageId)
                                }
                            } else if ("PAGEREF_METAFIELD" == metafieldField.type) {
                                // For a metafield tab, both namespace and key are required (the !!
                                // throw if either is missing). The page ID found on the product is
                                // queued only when it is non-empty and not already cached.
                                val namespace = metafieldField.tabData!!.namespace!!
                                val key = metafieldField.tabData!!.key!!
                                val searchPageId =
                                    getPageIdFromMetafield(productObj, namespace, key)
                                if (!TextUtils.isEmpty(searchPageId) && RealmHelper.getPage(searchPageId) == null) {
                                    urls.add(searchPageId!!)
                                }
                            }
                        }
                    }
                }
                // When pages are queued, PagesLoadedCallback receives both flags and the tabs
                // callback and takes care of completion.
                if (!urls.isEmpty()) {
                    PageService.fetchPages(
                        urls,
                        PagesLoadedCallback(
                            this,
                            productDone,
                            metafieldDone,
                            tabsCallback
                        )
                    )
                } else {
                    // Nothing needs fetching, so this half is marked done at once. The tabs
                    // callback fires here only if the tag half has already finished, which cannot
                    // yet be the case because that half runs after this code.
                    productDone.element = true
                    if (metafieldDone.element) {
                        tabsCallback.onComplete(true)
                    }
                }

                // Tab pages can also come from product tags of the form "<name>__tab:<handle>".
                // For example, "info__tab:shipping" gives the handle "shipping".
                val tabUrls = ArrayList<String>()
                for (tag in productObj.tags) {
                    if (tag!!.contains("__tab") && tag.contains(":")) {
                        // split(":") keeps only the segment after the first colon, so "a__tab:b:c"
                        // gives "b". A tag!! on a null tag throws.
                        val array = tag.split(":")
                        if (RealmHelper.getPageByHandle(array[1]) == null) {
                            tabUrls.add(array[1])
                        }

                    }
                }
                if (!tabUrls.isEmpty()) {
                    // One AtomicInteger, set to the number of uncached handles, is shared by every
                    // per-handle callback. With three handles it starts at 3.
                    val counter =
                        Ref.ObjectRef<AtomicInteger>()
                    counter.element = AtomicInteger(tabUrls.size)
                    for (tabUrl in tabUrls) {
                        // Each handle gets its own TabPageLoadedCallback, but all of them share
                        // the counter, both done flags and the single tabs callback.
                        val pageCallback = TabPageLoadedCallback(
                            this,
                            counter,
                            metafieldDone,
                            productDone,
                            tabsCallback
                        )
                        val query = v9.o_2.b(
                            CommonFunctions.getQueryDirectives(),
                            PageByHandleQuery(tabUrl)
                        )
                        BelritoApplication.instance.graphClient.c(query).c(
                            PageQueryCallback(
                                pageCallback
                            )
                        )
                    }
                } else {
                    // With no tag pages to fetch, this half is marked done. Because the config
                    // half ran first, onComplete fires here when that half finished synchronously.
                    // For example, if neither half queued anything, productDone is already true,
                    // so onComplete(true) runs once, at this point.
                    metafieldDone.element = true
                    if (productDone.element) {
                        tabsCallback.onComplete(true)
                    }
                }
            } else {
                loadProductDescription(
                    productObj,
                    descriptionWebView,
                    productContentLayout
                )
            }
            // Instalment info is first computed from the product's price and currency;
            // onVariantSelectEvent recomputes it from the chosen variant's price.
            setupInstalments(
                instalmentLayout,
                product!!.priceValue,
                product!!.currencyCode,
                instalmentTitleTv,
                instalmentImage
            )
            val variants = product!!.variants

            val variantsInfo = VariantStockInfo()
            RealmHelper.getThemeConfig(Realm.getDefaultInstance()).stockThreshold
            for (variant in variants) {
                if (variant.quantityAvailable != null) {
                    variant.quantityAvailable.toInt()
                }
                // Any single variant with a non-empty unitPrice sets hasUnitPrice for the whole
                // product.
                if (!TextUtils.isEmpty(variant.unitPrice))
                    variantsInfo.hasUnitPrice = true
            }

            variantInfo = variantsInfo
            val variantQuantityLayout =
                findViewById<ViewGroup>(
                    R.id.variant_quantity_layout
                )
            val noVariantStockLayout =
                findViewById<ViewGroup>(
                    R.id.no_variant_stock_layout
                )
            // A product counts as having no variants when it has exactly one variant whose first
            // selected option value is empty, or when hasNoVariantOptions says so. The same test
            // appears twice more below, and all three copies must match. Otherwise
            // variantQuantityTv and variantQuantityIv would come from one stock layout while
            // commonVariant.stockLayout pointed to the other.
            if ((product!!.variants.size == 1
                        && product!!.variants[0].selectedOptions != null
                        && product!!.variants[0].selectedOptions.size > 0
                        && TextUtils.isEmpty(
                    product!!.variants[0].selectedOptions[0].value
                ))
                || CommonFunctions.hasNoVariantOptions(product)
            ) {
                noVariantStockLayout.visibility = View.VISIBLE
                variantQuantityTv =
                    noVariantStockLayout.findViewById(R.id.variantQuantityTv)
                variantQuantityIv =
                    noVariantStockLayout.findViewById(R.id.variantQuantityIv)
            } else {
                variantQuantityLayout.visibility = View.VISIBLE
                variantQuantityTv =
                    variantQuantityLayout.findViewById(R.id.variantQuantityTv)
                variantQuantityIv =
                    variantQuantityLayout.findViewById(R.id.variantQuantityIv)
            }

            variantQuantityTv.setFont(this, CommonFunctions.getFont(this, FontType.DEFAULT.toString()))


            // Product Details Setup Start
            if (!TextUtils.isEmpty(product!!.title)) {
                productNameTv.text = product!!.title
            }

            // With a compare-at price, for example "$50" before "$40", the old price shows struck
            // through and the sale price turns pink. Without one, the old-price view is hidden and
            // the sale price is aligned to the start in the plain colour.
            if (!TextUtils.isEmpty(product!!.formattedCompareAtPrice)) {
                price.visibility = View.VISIBLE
                price.text = product!!.formattedCompareAtPrice
                price.paintFlags = price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                salePriceTv.setTextColor(resources.getColor(R.color.base_dark_pink))
            } else {
                price.visibility = View.GONE
                salePriceTv.gravity = Gravity.START
                salePriceTv.setTextColor(resources.getColor(R.color.color_69))
            }

            if (!TextUtils.isEmpty(
                    product!!.formattedPrice
                )
            ) {
                salePriceTv.visibility = View.VISIBLE
                salePriceTv.text = product!!.formattedPrice
            } else {
                salePriceTv.visibility = View.GONE
            }
            favoriteView!!.setFavorite(product!!.isFavorite)
            // CommonVariant is given the price, stock, vendor and add-to-cart views, so it can
            // update them when a variant is chosen without going back through this activity.
            commonVariant = CommonVariant(context, product)
            commonVariant!!.addToCartView = addtoCart
            commonVariant!!.salePriceView = salePriceTv
            commonVariant!!.unitPriceView = unitPriceTv
            commonVariant!!.priceView = price
            commonVariant!!.quantityTv = variantQuantityTv
            commonVariant!!.quantityIv = variantQuantityIv
            commonVariant!!.vendorTv = vendorTv
            commonVariant!!.hasUnitPrice = variantInfo!!.hasUnitPrice
            if ((product!!.variants.size == 1
                && product!!.variants[0].selectedOptions != null
                && product!!.variants[0].selectedOptions.size > 0
                && TextUtils.isEmpty(
                    product!!.variants[0].selectedOptions[0].value
                ))
                || CommonFunctions.hasNoVariantOptions(product)
            ) {
                commonVariant!!.stockLayout = findViewById<View>(
                    R.id.no_variant_stock_layout
                )
            } else {
                commonVariant!!.stockLayout = findViewById<View>(
                    R.id.variant_quantity_layout
                )
            }

            // type!! throws when the theme config has no variant selector type. Only the BLOCK
            // value builds button rows; any other value uses the dropdown selector.
            val type = RealmHelper.getThemeConfig(Realm.getDefaultInstance()).variantSelectorType
            if (type!! == ThemeConfigDTO.VariantSelectorTypeEnum.BLOCK.value) {
                commonVariant!!.type = "type1"
                // A vertical container holds a divider on top and then one inflated row per
                // variant type. It is added to the variantLayout field before the loop below
                // shadows that name with a local.
                val v = LinearLayout(commonVariant!!.context)
                v.orientation = LinearLayout.VERTICAL;
                v.gravity = Gravity.CENTER
                val divider =
                    LayoutInflater.from(commonVariant!!.context).inflate(
                        BaseR.layout.layout_divider,
                        v,
                        false
                    )
                variantLayout.addView(v)
                v.addView(divider)

                // Inside this loop, variantLayout means the inflated row, not the field. After the
                // loop, variantLayout once again means the field, which is the view padded below.
                for (variant in commonVariant!!.product.variantTypes) {
                    val variantLayout = LayoutInflater.from(commonVariant!!.context).inflate(
                        BaseR.layout.item_variant_type_1,
                        v,
                        false
                    ) as LinearLayout
                    val variantTypeTv =
                        variantLayout.findViewById<BelritoTextView>(
                            BaseR.id.variantTypeTv
                        )
                    variantTypeTv.setFont(
                        commonVariant!!.context,
                        CommonFunctions.getFont(commonVariant!!.context, FontType.DEFAULT.toString())
                    )
                    variantTypeTv.text = variant!!.name
                    val variantRecycler =
                        variantLayout.findViewById<RecyclerView>(
                            BaseR.id.variantInfoRv
                        )
                    variantRecycler.layoutManager =
                        LinearLayoutManager(
                            commonVariant!!.context,
                            RecyclerView.HORIZONTAL, false
                        )
                    // Each row's list is filled by VariantTypeListRunnable, posted to the main
                    // looper 200 ms later; it receives the recycler, commonVariant, the variant
                    // type, the container and the row.
                    Handler(Looper.getMainLooper()).postDelayed(VariantTypeListRunnable(variantRecycler,commonVariant!!,variant,v,variantLayout), 200)
                }

                // updateVariantViews runs before the padding check, because the check reads
                // stockLayout's visibility after the update. A hidden stock layout gives the
                // variant area 20 dp of bottom padding; a visible one gets 20 dp of top padding
                // instead.
                commonVariant!!.updateVariantViews()
                if (commonVariant!!.stockLayout != null && commonVariant!!.stockLayout.visibility != View.VISIBLE) {
                    variantLayout.setPadding(
                        variantLayout.paddingLeft,
                        variantLayout.paddingTop,
                        variantLayout.paddingRight,
                        CommonFunctions.dpToPx(commonVariant!!.context, 20)
                    )
                } else if (commonVariant!!.stockLayout != null && commonVariant!!.stockLayout.visibility == View.VISIBLE) {
                    commonVariant!!.stockLayout.setPadding(
                        commonVariant!!.stockLayout.paddingLeft,
                        CommonFunctions.dpToPx(commonVariant!!.context, 20),
                        commonVariant!!.stockLayout.paddingRight,
                        commonVariant!!.stockLayout.paddingBottom
                    )
                }

            }else{
                // The dropdown selector builds its views straight into the variant container.
                commonVariant!!.setupDropdownVariants(variantLayout)
            }
            plusIv.setOnClickListener(PlusClickListener(this))
            minusIv.setOnClickListener(MinusClickListener(this))
            // Products without variants show neither the variant selector nor the size chart; the
            // other branch shows the selector and decides on the chart.
            if ((product!!.variants.size == 1
                        && product!!.variants[0].selectedOptions != null
                        && product!!.variants[0].selectedOptions.size > 0
                        && TextUtils.isEmpty(
                    product!!.variants[0].selectedOptions[0].value
                ))
                || CommonFunctions.hasNoVariantOptions(product)
            ) {
                variantLayout.visibility = View.GONE
                findViewById<View>(R.id.sizeChartLy).visibility =
                    View.GONE
            } else {
                variantLayout.visibility = View.VISIBLE
                val vgSizechart = findViewById<ViewGroup>(R.id.sizeChartLy)
                // A size chart needs the "sizechart" integration to be active and a chart for this
                // product. A null chart hides the row and clears its click listener.
                if (Integration.isIntegrationActive("sizechart")) {
                    val sizeChartObject = Integration.getSizeChart(product)
                    if (sizeChartObject == null) {
                        vgSizechart.visibility = View.GONE
                        vgSizechart.setOnClickListener(null)
                    } else {
                        // For the 'kiwi' provider, the chart URL is built from the shop domain,
                        // the product's collections and tags, its numeric ID, vendor and type.
                        // Uri.Builder encodes each query value, and the result is fetched before
                        // the row is shown.
                        if (Integration.isSizeChartProvider("kiwi")) {
                            val myProduct = product!!
                            val urlBuilder =
                                Uri.Builder().scheme("https").authority("app.kiwisizing.com")
                                    .appendPath("size")
                                    .appendQueryParameter(
                                        "shop",
                                        RealmHelper.getShop(Realm.getDefaultInstance()).domain
                                    )
                                    .appendQueryParameter(
                                        "collections",
                                        listToString(myProduct.collections)
                                    )
                                    .appendQueryParameter(
                                        "tags",
                                        listToString(myProduct.tags)
                                    )
                                    .appendQueryParameter(
                                        "product",
                                        CommonFunctions.getIdNumber(y9.e_2(myProduct.shopifyId)).toString()
                                    )
                                    .appendQueryParameter("vendor", myProduct.vendor)
                                    .appendQueryParameter("type", myProduct.productType).appendQueryParameter("source", "shopney")
                            // The built URL is written back into the chart object, so the callback
                            // and the request both use the same address.
                            sizeChartObject.url = urlBuilder.build().toString()
                            val sizeClickListener =
                                KiwiSizeChartCallback(
                                    this,
                                    vgSizechart,
                                    sizeChartObject
                                )
                            // The success and error listeners wrap the same KiwiSizeChartCallback,
                            // so both outcomes come back to one object, which holds the row and
                            // the chart.
                            val jsonObjectRequest = StringRequest(
                                Request.Method.GET,
                                sizeChartObject.url,
                                KiwiResponseListener(
                                    sizeClickListener
                                ),
                                KiwiErrorListener(
                                    sizeClickListener
                                )
                            )
                            // A 30-second timeout, with Volley's default retry count and backoff
                            // multiplier.
                            jsonObjectRequest.setRetryPolicy(DefaultRetryPolicy(
                                (30 * 1000),
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                            ))
                            // The inherited request queue is created only on first use, from the
                            // activity context.
                            if (requestQueue == null) {
                                requestQueue = Volley.newRequestQueue(context)
                            }
                            requestQueue?.add(jsonObjectRequest)
                        } else {
                            setupSizeChart(vgSizechart, sizeChartObject)
                        }
                    }
                } else {
                    vgSizechart.visibility = View.GONE
                }
            }
            // The add-to-cart animation is set up only when the Lottie view exists in the layout;
            // BasketUpdateCallback follows its progress.
            val addToCartAnimation = animationView
            if (addToCartAnimation != null) {
                addToCartAnimation.setAnimation("addtocart.json")
                addToCartAnimation.addAnimatorUpdateListener(
                    BasketUpdateCallback(
                        addToCartAnimation
                    )
                )
            }
            addtoCart.setOnClickListener(
                AddToCartClickListener(
                    this,
                    4
                )
            )
            // The image container's size is set from the product's images with a 1.0 ratio; the
            // false argument is passed through unchanged.
            ProductImageHelper.setImageRatio(product, imageRootLy, false, 1.0f)
        } else {
            // Returning here skips all remaining setup, including registering
            // activityResultLauncher.
            finish()
            return
        }
        // Product Details Setup End

        summaryLy.viewTreeObserver.addOnGlobalLayoutListener(SummaryLayoutListener(this))

        val numberOfReviews = findViewById<TextView>(R.id.comment_number)
        val ratingBarLinearLayoutRB =
            findViewById<LinearLayout>(R.id.ratingBarLinearLayoutRB)
        val ratingBar = findViewById<MaterialRatingBar>(R.id.rating)
        // The rating row starts hidden, showing "(0)" and 0 stars; ReviewsListener gets these
        // views to fill and show once reviews arrive.
        ratingBarLinearLayoutRB.visibility = View.GONE
        ratingBar.setIsIndicator(true)
        ratingBar.isActivated = false
        ratingBar.setStepSize(0.1f)
        numberOfReviews.text = "(0)"
        ratingBar.rating = 0.0f
        // Reviews are requested only when the "review" integration is active. Any exception while
        // building or sending the request is caught and ignored, which leaves the rating row
        // hidden.
        if (Integration.isIntegrationActive("review")) {
            val reviewProductId = productId
            val reviewsListener = ReviewsListener(this, ratingBarLinearLayoutRB, numberOfReviews, ratingBar)
            try {
                val application = BelritoApplication.instance
                val apiClient = application.apiClient
                val api = IntegrationEndpointsApi(apiClient)
                apiClient.l(application.apiBasePath)
                // A random request ID is added as a default header on the API client and also
                // handed to ReviewsCallback, so the response can be matched to this request.
                val requestId = UUID.randomUUID().toString()
                api.apiClient.addDefaultHeader("x-shopney-request-id", requestId)
                api.c(reviewProductId, ReviewsCallback(reviewProductId, requestId, reviewsListener))
            } catch (e: Exception) {
            }
        }

        customizeLy = findViewById(R.id.customizeLy)
        customizeTv = findViewById(R.id.customizeTv)
        customizeIv = findViewById(R.id.customizeIv)
        customizeTv.setFont(this, CommonFunctions.getFont(this, FontType.MEDIUM.toString()))
        customizeTv.setTextColor(CommonFunctions.getThemeColor())
        customizeIv.setColorFilter(CommonFunctions.getThemeColor(), PorterDuff.Mode.SRC_IN)
        // Customization shows only when the 'zakeke' integration is active and the product has
        // "zakeke-product-tag", lacks "zakeke-design-tag" and is available for sale. The same test
        // is repeated in both variant event handlers.
        if (Integration.isZakekeActive()
            && product!!.tagList.contains("zakeke-product-tag")
            && !product!!.tagList.contains("zakeke-design-tag") && product!!.isAvailableForSale
        ) {
            // The add-to-cart area is hidden only when the integration's "hideAddToCart" value is
            // exactly "true".
            if ("true" == Integration.getIntegrationValue("zakeke", "hideAddToCart")) {
                addToCartRootLy.visibility = View.GONE
            }
            customizeLy.setOnClickListener(
                CustomizeClickListener(
                    this,
                    CommonFunctions.getIdNumber(y9.e_2(product!!.shopifyId)).toString()
                )
            )
        } else {
            // Without customization, the add-to-cart area is made visible explicitly, whatever
            // state it was in before.
            customizeLy.visibility = View.GONE
            addToCartRootLy.visibility = View.VISIBLE
        }
        // The product is recorded as recently viewed before setupRecentlyViewed runs, which is why
        // that method removes it again from its copy.
        BelritoApplication.instance.addRecentlyViewedProduct(product)
        // True when the opening screen asked for the shared-image entrance animation handled near
        // the end of this method.
        val hasAnimation = intent.getBooleanExtra("animation", false)
        if (product == null) {
            finish()
        } else {
            // Recommendations come either from the 'rebuy' integration or from the GraphQL
            // RecommendationsQuery for this product; when the theme turns them off, the section is
            // hidden.
            if (RealmHelper.getThemeConfig(Realm.getDefaultInstance())
                    .isRecommendedProductsActive
            ) {
                val productRef = product
                val request = RecommendedProductsCallback(this, 1)
                // The null check on addOn below never triggers, because getRebuyConfig was already
                // checked for null in this condition.
                if (Integration.isRebuyActive() && Integration.getRebuyConfig() != null) {
                    val addOn = Integration.getRebuyConfig()
                    if (addOn == null) {
                        request.onResult(false)
                    } else {
                        // The URL lives in an ObjectRef so that the response and error listeners
                        // read the final string built below.
                        val url = Ref.ObjectRef<String>()
                        // The endpoint depends on the config type: "similar", "topseller" and
                        // "trending" each have their own endpoint. "custom" uses the given ID, but
                        // only when customId is non-empty. Any other type, or a custom type
                        // without an ID, keeps the default recommended endpoint.
                        url.element = "https://rebuyengine.com/api/v1/products/recommended"
                        if (addOn.type == "similar") {
                            url.element = "https://rebuyengine.com/api/v1/products/similar_products"
                        } else if (addOn.type == "topseller") {
                            url.element = "https://rebuyengine.com/api/v1/products/top_sellers"
                        } else if (addOn.type == "trending") {
                            url.element =
                                "https://rebuyengine.com/api/v1/products/trending_products"
                        } else if (addOn.type == "custom" && !TextUtils.isEmpty(addOn.customId)) {
                            url.element = "https://rebuyengine.com/api/v1/custom/id/" + addOn.customId
                        }
                        // Query parameters are appended as raw strings. For example, with limit 6
                        // the URL gains "?key=<apiKey>&limit=6", then the product ID, a
                        // millisecond timestamp and, for a signed-in customer with an ID,
                        // "&shopify_customer_id=<id>".
                        url.element = url.element + "?key=" + Integration.getIntegrationValue("rebuy", "apiKey")
                        url.element = url.element + "&limit=" + addOn.limit
                        if (productRef != null) {
                            url.element =
                                url.element + "&shopify_product_ids=" + CommonFunctions.getProductIdNumber(productRef.shopifyId)
                        }
                        // The timestamp makes each request URL different from the last.
                        url.element = url.element + "&time=" + System.currentTimeMillis()
                        // The customer ID is added only when a customer is stored and their
                        // shopifyCustomerId is non-empty.
                        if (RealmHelper.getCustomer(Realm.getDefaultInstance()) != null) {
                            if (!TextUtils.isEmpty(
                                    RealmHelper.getCustomer(Realm.getDefaultInstance())
                                        .shopifyCustomerId
                                )
                            ) {
                                url.element =
                                    url.element + "&shopify_customer_id=" + RealmHelper.getCustomer(Realm.getDefaultInstance()).shopifyCustomerId
                            }
                        }

                        // RecommendedProductsCallback is passed to both listeners, so success and
                        // failure both report through it.
                        val recRequest = JsonObjectRequest(
                            Request.Method.GET,
                            url.element,
                            null,
                            RebuyResponseListener(request, url),
                            RebuyErrorListener(
                                url,
                                request
                            )
                        )
                        // The queue is static in RebuyService and built on the application
                        // context, so it outlives this activity.
                        if (RebuyService.requestQueue == null) {
                            RebuyService.requestQueue =
                                Volley.newRequestQueue(BelritoApplication.instance.applicationContext)
                        }
                        // Before the new request is added, pending requests on the shared queue
                        // that carry the REBUY tag are cancelled.
                        RebuyService.requestQueue?.cancelAll(RequestTags.REBUY)

                        if (RebuyService.requestQueue == null) {
                            RebuyService.requestQueue =
                                Volley.newRequestQueue(BelritoApplication.instance.applicationContext)
                        }
                        RebuyService.requestQueue?.add(recRequest)
                    }
                } else {
                    val shopifyProductId = y9.e_2(productRef!!.shopifyId)
                    val query = v9.o_2.b(
                        CommonFunctions.getQueryDirectives(),
                        RecommendationsQuery(
                            shopifyProductId, 4
                        )
                    )
                    BelritoApplication.instance.graphClient.c(query).c(
                        RecommendationsQueryCallback(
                            query,
                            request
                        )
                    )
                }
            } else {
                // With recommendations off, the section is hidden and no request is made.
                findViewById<View>(R.id.recommendedLy).visibility =
                    View.GONE
            }
        }

        // Runs after addRecentlyViewedProduct above, so the strip sees the list with this product
        // already in it.
        setupRecentlyViewed()
        if (hasAnimation) {
            // The product image is loaded into the overlay with no disk cache and no Glide fade,
            // so it appears at once over the dimmed pager.
            val imageRequest = com.bumptech.glide.Glide.with(this).load(product!!.imageUrl)
            imageRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
            imageRequest.dontAnimate()
            imageRequest.into(animationImage)
            // The pager starts at 10 percent opacity; PagerRevealRunnable is posted on the
            // inherited handler 800 ms later.
            image_pager.alpha = 0.1f
            handler.postDelayed(PagerRevealRunnable(this, 4), 800)
        } else {
            animationImage.visibility = View.GONE
        }

        // Results are used only when they carry data. The returned "media_position" puts the video
        // in the visible pager page back to where fullscreen playback stopped.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback<ActivityResult> { result ->
                    if (result.data != null) {
                        // Find the pager child that shows the current item
                        var currentChild: View? = null
                        try {
                            val currentItem = image_pager.currentItem
                            val n = image_pager.childCount
                            for (j in 0 until n) {
                                val child = image_pager.getChildAt(j)
                                val lp = child.layoutParams as ViewPager.LayoutParams
                                // ViewPager.LayoutParams has no public accessor for a child's item
                                // position, so its "position" field is read by reflection. Decor
                                // children are skipped, and the first child whose position equals
                                // currentItem is used.
                                val f = lp.javaClass.getDeclaredField("position")
                                f.isAccessible = true
                                val objPosition = f.get(lp) as Int

                                // If the reflection lookup fails, one of the catches below leaves
                                // currentChild null, and no seek happens.
                                if (!lp.isDecor && currentItem == objPosition){
                                    currentChild = child
                                    break
                                }
                            }
                        } catch (e: NoSuchFieldException) {
                        } catch (e: IllegalArgumentException) {
                        } catch (e: IllegalAccessException) {
                        }
                        // A seek happens only when the current page is a RelativeLayout holding a
                        // video_player with a player attached; a missing "media_position" extra
                        // seeks to 0.
                        val player = (currentChild as? RelativeLayout)?.findViewById<PlayerView>(R.id.video_player)?.player
                        if (player != null){
                            player.seekTo(result.data!!.getLongExtra("media_position", 0))
                        }
                    }
                })
    }



    /**
     * Releases the description WebView and every player in the image adapter before
     * super.onDestroy, and clears webView and favoriteView.
     */
    public override fun onDestroy() {
        val view = webView
        if (view != null) {
            view.destroy()
            webView = null
        }
        if (favoriteView != null) {
            favoriteView = null
        }
        val pagerAdapter = big_picture_adapter
        if (pagerAdapter != null) {
            val players = pagerAdapter.players
            if (players != null && players.size > 0) {
                for (player in pagerAdapter.players) {
                    player?.release()
                }
            }
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread and moves the pager to the media whose URL matches the event URL
     * once query strings are removed. For example, "a.jpg?v=2" matches an entry stored as
     * "a.jpg?v=5". Events with an empty URL, or arriving before the adapter exists, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: MediaSelectEvent) {
        if (!TextUtils.isEmpty(e.url)) {
            val pagerAdapter = big_picture_adapter
            if (pagerAdapter != null) {
                val mediaObjectsList = pagerAdapter.mediaList
                var index: Int? = null
                // The labelled run block lets return@next leave the search at the first match,
                // without returning from onEvent.
                run next@{
                    val mediaUrl = e.url
                    if (mediaObjectsList != null && mediaUrl != null) {
                        val mainPictureUrl = mediaUrl.split("?")[0]
                        for (track in mediaObjectsList) {
                            if (track.url != null) {
                                val matchingPictureUrl = track.url.split("?")[0]
                                if (mainPictureUrl == matchingPictureUrl) {
                                    // indexOf returns the index of the first entry equal to track.
                                    // When the list holds duplicates, that is the earliest one.
                                    index = mediaObjectsList.indexOf(track)
                                    return@next
                                }
                            }
                        }
                    }
                }
                // Without a match, index stays null and the pager is left where it is.
                if (index != null) {
                    image_pager.currentItem = index!!
                }
            }
        }
    }

    /**
     * The web view and video players are paused before super.onPause; the reverse slide animation
     * is then set for leaving this screen.
     */
    public override fun onPause() {
        webView?.onPause()
        big_picture_adapter?.pausePlayers()
        super.onPause()
        overridePendingTransition(BaseR.anim.slide_in_left, BaseR.anim.slide_out_right)
    }

    /**
     * Product-view events go to each active integration on every resume, including returns from
     * the basket or fullscreen video. All of it is skipped when product is null.
     */
    public override fun onResume() {
        super.onResume()
        webView?.onResume()
        val milestoneManager = AnalyticsManager.getInstance()
        val currentProduct = product
        if (currentProduct != null) {
            // The screen name is the product-detail constant, a slash and the product title.
            AnalyticsManager.getInstance()
                .trackScreen(
                    AnalyticsManager.ScreenName.PRODUCT_DETAIL
                        .toString() + "/" + currentProduct.title
                )
            val screenManager = AnalyticsManager.getInstance()
            val screenTitle = currentProduct.title
            val screenView = screenManager.screenView
            screenView.updateTitle(screenTitle)
            screenManager.sendScreenView(screenView)

            //Facebook app events
            val facebookManager = AnalyticsManager.getInstance()
            val contentId = currentProduct.shopifyId
            currentProduct.title
            val currency = currentProduct.currencyCode
            // This event is sent only when the integration is active with a non-empty app ID, and
            // the product has both an ID and a currency. It carries those two values in a bundle,
            // with the price value.
            if (Integration.isFacebookActive() && !TextUtils.isEmpty(Integration.getFacebookAppId()) && contentId != null && currency != null) {
                val bundle = Bundle()
                bundle.putString("fb_content_id", contentId)
                bundle.putString("fb_currency", currency)
                facebookManager.facebookLogger.a.e("fb_mobile_content_view", currentProduct.priceValue, bundle)
            }

            //Klaviyo
            if (Integration.isKlaviyoActive()) {
                // The event properties come from ProductViewedProperties built on the current
                // product and serialized by JsonBuilder.
                KlaviyoTracker.trackEvent(
                    "Product Viewed",
                    JsonBuilder.build(ProductViewedProperties(currentProduct)),
                    "https://a.klaviyo.com/client/events/?company_id="
                )
            }

            if(android.support.v4.media.b_2.b()){
                // A compare-at price counts as shown only when it is non-null and non-zero. Then
                // "price" is the compare-at amount and "discountedPrice" the current price;
                // otherwise "price" is priceValue and "discountedPrice" is null. For example,
                // compare-at 50 and price 40 give price 50 and discountedPrice "40".
                val hasDisplayedPrice = currentProduct.compareAtPrice != null && currentProduct.compareAtPrice.toDouble() != 0.0
                val tracker = ta.a_2.a()
                val map = HashMap<String, Any?>()
                map["entity"] = "products"
                map["id"] = currentProduct.shopifyId
                map["variant"] = null
                map["price"] = if (hasDisplayedPrice) currentProduct.compareAtPrice.toDouble() else currentProduct.priceValue
                map["discountedPrice"] = if (hasDisplayedPrice) currentProduct.price else null
                map["currency"] = currentProduct.currencyCode
                map["supplierId"] = null
                map["path"] = null
                (tracker.a as wa.c_2).c("productDetail", map)
            }

            // Adjust app events
            val adjustManager = AnalyticsManager.getInstance()
            val emptyText = ""
            // An event is sent only when the token map exists; its token is whatever the map holds
            // under "product_view".
            if (Integration.isAdjustActive()) {
                val hasDisplayedPrice = currentProduct.compareAtPrice != null && currentProduct.compareAtPrice.toDouble() != 0.0
                if (adjustManager.adjustEventTokens != null) {
                    val event = AdjustEvent(adjustManager.adjustEventTokens.get("product_view"))
                    val adjustProductId = currentProduct.shopifyId
                    event.addCallbackParameter("productId", adjustProductId)
                    event.addPartnerParameter("productId", adjustProductId)
                    // The same rules as the other trackers apply: with a compare-at price, price
                    // is the compare-at amount and discountedPrice is priceValue; without one,
                    // price is priceValue and discountedPrice is "". Each value is added as both a
                    // callback and a partner parameter.
                    val adjustPrice = (if (hasDisplayedPrice) currentProduct.compareAtPrice else currentProduct.priceValue).toString()
                    event.addCallbackParameter("price", adjustPrice)
                    event.addPartnerParameter("price", adjustPrice)
                    val adjustDiscountedPrice = if (hasDisplayedPrice) currentProduct.priceValue.toString() else ""
                    event.addCallbackParameter("discountedPrice", adjustDiscountedPrice)
                    event.addPartnerParameter("discountedPrice", adjustDiscountedPrice)
                    val adjustCurrency = currentProduct.currencyCode
                    event.addCallbackParameter("currency", adjustCurrency)
                    event.addPartnerParameter("currency", adjustCurrency)
                    Adjust.trackEvent(event)
                }
            }

            //Branch.io
            if (BranchHelper.isEnabled()) {
                // The metadata below follows the same price rules as the other trackers, using
                // emptyText as the discounted price when there is no compare-at price; the event
                // is sent under the name "PRODUCT VIEW".
                val hasDisplayedPrice = currentProduct.compareAtPrice != null && currentProduct.compareAtPrice.toDouble() != 0.0
                val branchObject = BranchUniversalObject()
                branchObject.i = "PRODUCT VIEW"
                branchObject.a = currentProduct.shopifyId
                branchObject.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC
                branchObject.p = branchObject.m
                val metadata = ContentMetadata()
                metadata.addCustomMetadata("productId", currentProduct.shopifyId)
                metadata.addCustomMetadata("price", (if (hasDisplayedPrice) currentProduct.compareAtPrice else currentProduct.priceValue).toString())
                metadata.addCustomMetadata("discountedPrice", if (hasDisplayedPrice) currentProduct.priceValue.toString() else emptyText)
                metadata.addCustomMetadata("currency", currentProduct.currencyCode)
                branchObject.l = metadata
                (if (hasDisplayedPrice) currentProduct.compareAtPrice else currentProduct.priceValue).toDouble()
                ga.e_2.valueOf(currentProduct.currencyCode)
                val branchEvent = ga.d_2(ga.a_2.VIEW_ITEM)
                Collections.addAll(branchEvent.f, branchObject)
                branchEvent.e("PRODUCT VIEW")
                branchEvent.c(BelritoApplication.instance.applicationContext)
            }

            // Appsflyer
            AnalyticsManager.getInstance()
            // Each key is added only when its value is non-null, so missing fields are left out of
            // the "af_content_view" event.
            if (Integration.isAppsFlyerActive()) {
                val map = HashMap<String, Any>()
                if (currentProduct.shopifyId != null) {
                    map["af_content_id"] = currentProduct.shopifyId
                }
                if (currentProduct.title != null) {
                    map["af_content"] = currentProduct.title
                }
                if (currentProduct.price != null) {
                    map["af_price"] = currentProduct.price
                }
                if (currentProduct.currencyCode != null) {
                    map["af_currency"] = currentProduct.currencyCode
                }
                if (currentProduct.productType != null) {
                    map["af_content_type"] = currentProduct.productType
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.applicationContext, "af_content_view", map)
            }

            // Google Analytics
            val firebaseManager = AnalyticsManager.getInstance()
            // "view_item" carries the currency, priceValue as the value, and one item bundle built
            // from the product's ID, title and price.
            if (Integration.isFirebaseActive()) {
                val bundle = Bundle()
                bundle.putString("currency", currentProduct.currencyCode)
                bundle.putDouble("value", currentProduct.priceValue)
                bundle.putParcelable(
                    "items",
                    firebaseManager.createItemBundle(currentProduct.shopifyId, currentProduct.title, 1, currentProduct.priceValue)
                )
                firebaseManager.firebaseAnalytics.logEvent("view_item", bundle)
            }
        }
    }

    /**
     * Players are paused again on stop, in addition to onPause.
     */
    public override fun onStop() {
        big_picture_adapter?.pausePlayers()
        super.onStop()
    }

    /**
     * Without a threadMode, EventBus runs this on the thread that posted the event. Clearing the
     * selection makes getVariantToAdd fall back to the product's single variant, if it has one.
     * The customize row is shown again when the customization rules hold; otherwise it keeps its
     * current visibility.
     */
    @Subscribe
    fun onVariantDeselectEvent(f: VariantDeselectEvent) {
        selectedVariant = null
        if (Integration.isZakekeActive()
            && product!!.tagList.contains("zakeke-product-tag")
            && !product!!.tagList.contains("zakeke-design-tag") && product!!.isAvailableForSale
        ) {
            customizeLy.visibility = View.VISIBLE
        }
    }

    /**
     * event.variant becomes the selection, and selectedVariant!! throws if the event carries no
     * variant. Instalments are recomputed from its price and currency.
     */
    @Subscribe
    fun onVariantSelectEvent(event: VariantSelectEvent) {
        selectedVariant = event.variant
        setupInstalments(
            instalmentLayout,
            selectedVariant!!.priceValue,
            selectedVariant!!.currencyCode,
            instalmentTitleTv,
            instalmentImage
        )
        // A variant that cannot be customized always hides the customize row. A customizable one
        // shows it only when the product-level customization rules also hold.
        if (!selectedVariant!!.isCustomizable) {
            customizeLy.visibility = View.GONE
        } else {
            if (Integration.isZakekeActive()
                && product!!.tagList.contains("zakeke-product-tag")
                && !product!!.tagList
                    .contains("zakeke-design-tag") && product!!.isAvailableForSale
            ) {
                customizeLy.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Runs on the main thread and hides the image pager's page indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(i: BasketErrorCallback) {
        titles.visibility = View.GONE
    }

    /**
     * Opens VideoFullscreenActivity with the event's media and playback position. The launcher
     * registered in onCreate handles the result and seeks the pager's video to the returned
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(h: BasketRefreshCallback) {

        val openFullScreenIntent = Intent(context, VideoFullscreenActivity::class.java)
        openFullScreenIntent.putExtra("media", h.media)
        openFullScreenIntent.putExtra("media_position", h.position)
        activityResultLauncher.launch(openFullScreenIntent)
    }

}
