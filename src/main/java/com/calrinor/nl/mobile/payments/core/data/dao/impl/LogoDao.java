/*
 * Handles logo requests over the private HTTPS channel: it fetches metadata for a batch of logo
 * keys, builds the download URL for one logo, uploads a bitmap and deletes a logo. Each network
 * method builds a ServiceEndpoint and ServiceArguments, wraps them in HttpRequestData and passes
 * that to the inherited execute with a JsonStreamReader for the expected response type. The
 * single-logo calls share one path template, with LOGO_TYPE and LOGO_ID filled from the LogoKey.
 * Before an upload, the bitmap is shrunk as JPEG until it fits a size limit and is then
 * Base64-encoded into a JSON body.
 */
package com.calrinor.nl.mobile.payments.core.data.dao.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.calrinor.nl.mobile.payments.core.data.dao.result.LogoResult;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.eldevex.framework.error.exception.IceException.IceExceptionType;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import java.io.ByteArrayOutputStream;
import java.util.List;

import util.config2.AppConfig;
import util.httprequest.HttpRequestData;
import util.json5.JsonStreamReader;
import util.log.Logger;
import util.response4.LogoKeyResponse;
import util.response4.LogoResponse;
import util.network.AbstractNetworkService;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.response2.ValueHolder;
import util.service2.LogoService;
import util.url.UrlBuilder;

/**
 * DAO for accessing logo meta data as well as uploading and deleting logos.
 *
 */
public class LogoDao extends AbstractNetworkService implements LogoService {

    /**
     * Only getLogoUrl uses this field; it hands it to UrlBuilder to turn the endpoint into a URL
     * string.
     */
    private final AppConfig requestExecutor;

    public LogoDao(final HttpConnectionManager connectionManager, final AppConfig requestExecutor) {
        super(connectionManager);
        this.requestExecutor = requestExecutor;
    }

    /**
     * Posts the keys as a JSON body and returns the parsed LogoResult. A null or empty key list
     * fails with a CLIENT ServerDataException before any request is built.
     */
    @Override
    public LogoResult fetchLogos(final List<LogoKey> logoKeys) throws ServerDataException {

        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "logos/user/getmetadata");
        final ServiceArguments requestSettings = ServiceArguments.newPost(buildMetadataRequest(logoKeys));
        final HttpRequestData requestData = new HttpRequestData(endpoint, requestSettings);
        requestData.setContentType("application/json;charset=UTF-8");
        final ValueHolder<LogoResult> result = execute(requestData, new JsonStreamReader<>(LogoResult.class));
        return result.value;
    }

    private String buildMetadataRequest(final List<LogoKey> logoKeys) throws ServerDataException {
        if (logoKeys == null || logoKeys.size() == 0) {
            throw new ServerDataException(IceExceptionType.CLIENT, "No logo keys to process for metadata");
        }
        final LogoKeyResponse request = new LogoKeyResponse();
        request.logoKeyList = new LogoKeyResponse.LogoKeyList();
        request.logoKeyList.logoKeys = logoKeys;
        try {
            final GsonBuilder gson = new GsonBuilder();
            return gson.excludeFieldsWithoutExposeAnnotation().create().toJson(request);
        } catch (final JsonIOException exception) {
            throw new ServerDataException(IceExceptionType.CLIENT, exception);
        }
    }

    /**
     * Builds the GET URL for one logo without fetching it. A null key gives a GENERIC
     * ServerDataException; a null type or id is not checked here.
     */
    @Override
    public String getLogoUrl(final LogoKey logoKey) throws ServerDataException {

        if (logoKey == null) {
            throw new ServerDataException(IceExceptionType.GENERIC);
        }

        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "logos/user/{LOGO_TYPE}/{LOGO_ID}");
        final ServiceArguments requestSettings = ServiceArguments.newGet();
        requestSettings.addMethodParam("LOGO_TYPE", logoKey.type);
        requestSettings.addMethodParam("LOGO_ID", logoKey.id);
        return UrlBuilder.buildUrl(requestExecutor, endpoint, requestSettings);
    }

    /**
     * logoKey must be non-null because its fields are read directly. encodeLogoJson runs while the
     * arguments are built, so an encoding failure throws before execute is reached.
     */
    @Override
    public LogoResult.Logo uploadLogo(final LogoKey logoKey, final Bitmap dataToCompress) throws ServerDataException {

        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "logos/user/{LOGO_TYPE}/{LOGO_ID}");
        final ServiceArguments requestSettings = ServiceArguments.newPost(encodeLogoJson(dataToCompress));
        requestSettings.addMethodParam("LOGO_TYPE", logoKey.type);
        requestSettings.addMethodParam("LOGO_ID", logoKey.id);
        final HttpRequestData requestData = new HttpRequestData(endpoint, requestSettings);
        final ValueHolder<LogoResult.Logo> result = execute(requestData, new JsonStreamReader(LogoResult.Logo.class));
        return result.value;
    }

    /**
     * Sends a DELETE to the same path used for upload and URL building. The response is read as a
     * Logo, but the value is discarded.
     */
    @Override
    public void deleteLogo(final LogoKey logoKey) throws ServerDataException {

        final ServiceEndpoint endpoint = new ServiceEndpoint(NetworkProtocol.HTTPS_PRIVATE, "logos/user/{LOGO_TYPE}/{LOGO_ID}");
        final ServiceArguments requestSettings = ServiceArguments.newDelete();
        requestSettings.addMethodParam("LOGO_TYPE", logoKey.type);
        requestSettings.addMethodParam("LOGO_ID", logoKey.id);
        final HttpRequestData requestData = new HttpRequestData(endpoint, requestSettings);
        execute(requestData, new JsonStreamReader(LogoResult.Logo.class));
    }

    /**
     * Catching Throwable turns any failure here into a CLIENT ServerDataException that wraps the
     * cause. This includes an OutOfMemoryError from compression and the exception thrown for an
     * empty encoding.
     */
    private String encodeLogoJson(final Bitmap dataToCompress) throws ServerDataException {
        try {

            // encode and compress bitmap to JPG encoded as base64
            final byte[] imageBytes = compressBitmap(dataToCompress, 90);
            final String imagedataHash = Base64.encodeToString(imageBytes, 0, imageBytes.length, Base64.DEFAULT);

            // check that base64 encoding worked
            if (TextUtils.isEmpty(imagedataHash)) {
                throw new ServerDataException(IceExceptionType.CLIENT);
            }

            // Create LogoResponse and add data
            final LogoResponse logoResponse = new LogoResponse();
            logoResponse.logo = new LogoResponse.LogoData();
            // The type is fixed to JPG because compressBitmap always encodes as JPEG.
            logoResponse.logo.fileType = "JPG";
            logoResponse.logo.imageData = imagedataHash;

            // serialise post data to json
            final Gson standardGson = new Gson();
            return standardGson.toJson(logoResponse);

        } catch (final Throwable error) {
            // superset of the above
            throw new ServerDataException(IceExceptionType.CLIENT, error);
        }
    }

    /**
     * Retries recursively, lowering quality by 10, while the result is at least 64000 bytes.
     * Starting at 90, a 70000-byte result retries at 80, and a 50000-byte result at 80 is
     * returned. Quality 0 is the last attempt and is returned whatever its size, so there are at
     * most ten compressions from 90.
     */
    private byte[] compressBitmap(final Bitmap bitmap, final int quality) throws OutOfMemoryError {
        // convert to bytes
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        final byte[] byteArray = outputStream.toByteArray();
        final int size = byteArray.length;
        Logger.debug("Logo", "compressed image for quality " + quality + " has size " + size);

        // if bytes are more than we preferred then ask again
        if (size >= 64000 && quality > 0) {
            return compressBitmap(bitmap, quality - 10);
        }

        // otherwise just return what we have
        return byteArray;
    }
}
