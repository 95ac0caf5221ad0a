// The data set of the API-server stand-in (ApiStandIn): one account with two profiles and its parental code (no
// purchase code until the app creates one; the services its TV plan includes), a partner app's tile, channels with
// the programmes that each one repeats around the clock (the stand-in lays them out relative to now), a replay
// portal, a VOD portal with its contents (a VOD may also come with a subscription to another provider, whose offer
// the provider's entry gives), the recording quota (in hours; the stand-in answers seconds), and the recordings that the account holds already (each the
// programme on air on its channel that many days ago; those older than old_recording_days are the ones offered for
// clean-up). Wire names are the app's models' JSON names. A programme's fourth value is its parental rating (0 without
// one), its fifth its picture's colour; an age range's max_rating is the highest rating that its profiles watch without
// the parental code. Each thing with a picture has its colour (a replay collection's is its channel's); text_tracks are
// the subtitle languages of a VOD's stream, or of a channel's programmes (replays, recordings). A channel's promo runs
// all day from yesterday for that many days (free to watch meanwhile, with its token); its offer is sold to the account,
// its in-app offer, in the store, to the account kind that the offer names instead.
// A channel's "type" is its channel-list type (default "channel"; "fast": a free ad-supported channel, which the app
// lists only with its FAST feature); "anti_adskipping" marks a channel whose ad breaks can't be skipped (ApiStandIn).
// A channel's "canalplus_id" is its stream on the partner's web player, which the app plays with its Canal+ player feature.
// A VOD with a line shows only there, not in the portal's catalogue: "trailers" in the VOD home's trailer row (its trailer_ids the trailers
// that the row plays), "adult" on the adult portal's page, which the VOD home's adult section (behind the parental
// code) lists and the account's list holds in its adult part; a provider's own line (named as its service_name) on the page
// of its portal_id: "freeavod" on the cinema-only portal, which the VOD tab shows with the app's OQEE_CINE_ONLY feature.
package server

internal val STAND_IN_DATA = """
{
  "account": {
    "email": "viewer@example.org", "postal_code": "75011", "password": "tv-secret",
    "parental_code": "1234", "purchase_code": null,
    "provider": "oqeeoa", "tv_plan": "standard", "region": "idf", "max_profile_count": 5,
    "features": ["npvr", "replay", "vod"], "included_services": ["cine-club"]
  },
  "profiles": [
    {"id": "pr-1", "name": "Camille", "avatar_color": "#1E88E5", "avatar": "adult-1", "avatar_tone": "light",
     "age_range": "adult", "audio_language": "fra", "subtitle_language": "none"},
    {"id": "pr-2", "name": "Léo", "avatar_color": "#43A047", "avatar": "kid-1", "avatar_tone": "light",
     "age_range": "kid", "audio_language": "fra", "subtitle_language": "fra"}
  ],
  "avatars": {
    "age_ranges": [{"key": "adult", "display": "Adulte", "max_rating": 16, "avatar_shapes": [{"key": "adult-1", "gender": "female", "color": "#F9A825"}, {"key": "adult-2", "gender": "male", "color": "#FF7043"}]},
                   {"key": "kid", "display": "Enfant", "max_rating": 10, "avatar_shapes": [{"key": "kid-1", "gender": "male", "color": "#26C6DA"}, {"key": "kid-2", "gender": "female", "color": "#D4E157"}]}],
    "colors": ["#1E88E5", "#43A047", "#F4511E", "#8E24AA"], "tones": ["light", "dark"], "mobile_tones": ["light"]
  },
  "startup_msg": [{"msg_id": 1, "type": "dsl_shutdown", "dsl_shutdown": {"header": "Votre ligne change", "title": "Fin de l'ADSL",
    "msg": "Votre ligne ADSL sera bientôt fermée : passez à la fibre pour garder la télévision.", "button_text": "J'ai compris",
    "shutdown_in_days": 42}}],
  "apps": [{"id": "app-1", "external_links": {"android_store": "market://details?id=org.example.partner"}}],
  "channels": [
    {"id": "101", "number": 1, "name": "Une", "color": "#C62828", "npvr": true, "replay": true, "text_tracks": ["fr", "en"],
     "streams": {"dash": 201, "dash_fallback": 211},
     "programs": [["Le Journal", "Information", 30, 0, "#AD1457"], ["Rue des Lilas", "Série", 60, 0, "#6A1B9A"],
                  ["Le Grand Quiz", "Jeu", 45, 0, "#283593"], ["Nature sauvage", "Documentaire", 75, 0, "#00695C"]]},
    {"id": "102", "number": 2, "name": "Deux", "color": "#1565C0", "npvr": true, "replay": true, "text_tracks": ["fr"],
     "anti_adskipping": true,
     "streams": {"dash": 202, "dash_fallback": 212},
     "programs": [["Matin Sport", "Sport", 60, 0, "#EF6C00"], ["Cuisine express", "Magazine", 30, 0, "#558B2F"],
                  ["Le Dernier Train", "Film", 105, 18, "#4E342E"]]},
    {"id": "103", "number": 3, "name": "Kids", "color": "#2E7D32", "npvr": false, "replay": false, "kids": true,
     "streams": {"dash": 203},
     "pack": {"id": "pack-kids", "name": "Pack Jeunesse", "price": 299},
     "programs": [["Les Petits Robots", "Animation", 25, 0, "#00838F"], ["Contes du soir", "Jeunesse", 20, 0, "#5E35B1"]]},
    {"id": "104", "number": 4, "name": "Quatre", "color": "#FF8F00", "npvr": false, "replay": false,
     "streams": {"dash": 204},
     "promo": {"token": "promo-104", "days": 30},
     "offer": {"id": "ch-quatre", "name": "Quatre", "price": 499},
     "inapp_offer": {"id": "iap-quatre", "name": "Quatre", "product_id": "quatre_monthly", "subscription_id": "quatre", "provider": "freeoa",
       "available": ["Quatre live, without ads"], "unavailable": ["Replay and recordings"]},
     "programs": [["Grand Écran", "Film", 90, 0, "#BF360C"], ["Coulisses", "Magazine", 30, 0, "#455A64"]]},
    {"id": "105", "number": 5, "name": "Région", "type": "fast", "color": "#00897B", "npvr": false, "replay": false,
     "streams": {"dash": 205},
     "programs": [["Journal régional", "Information", 20, 0, "#006064"], ["Balade en région", "Découverte", 40, 0, "#827717"]]},
    {"id": "106", "number": 6, "name": "Partenaire", "color": "#546E7A", "npvr": false, "replay": false,
     "streams": {"dash": 206}, "canalplus_id": "306",
     "programs": [["Le Grand Match", "Sport", 90, 0, "#1B5E20"], ["Séance du soir", "Film", 110, 0, "#3E2723"]]}
  ],
  "replay_portal": {"id": "rp-1", "name": "Replay", "home_id": "home-1"},
  "vod_portal": {"id": "vp-1", "name": "Cinéma", "provider_id": "prov-1", "access_type": "PAY", "color": "#EF6C00",
                "grid_color": "#7B1FA2", "group_color": "#00897B"},
  "vod_providers": [
    {"id": "prov-1", "name": "Cinéma", "service_name": "cine-club", "color": "#FFB300"},
    {"id": "prov-2", "name": "Ciné+", "service_name": "cine-plus", "svod_offer_id": "72", "svod_price": 999, "color": "#D81B60"},
    {"id": "prov-3", "name": "Ciné seul", "service_name": "freeavod", "portal_id": "vp-3", "color": "#6D4C41"}
  ],
  "vods": [
    {"id": 1, "content_id": "v-1", "offer_id": "of-1", "title": "La Vallée", "genre": "Drame", "year": 2021, "duration": 6300,
     "color": "#5D4037", "text_tracks": ["fr", "en"], "price": 499, "parental_rating": 0, "description": "Deux sœurs reprennent la ferme familiale."},
    {"id": 2, "content_id": "v-2", "offer_id": "of-2", "title": "Orbite", "genre": "Science-fiction", "year": 2023,
     "color": "#37474F", "text_tracks": ["en"], "duration": 7200, "price": 699, "parental_rating": 12, "description": "Une station spatiale perd le contact."},
    {"id": 3, "content_id": "v-3", "offer_id": "of-3", "svod_providers": ["prov-2"], "title": "Le Chat du port", "genre": "Animation", "year": 2019,
     "color": "#0277BD", "text_tracks": ["fr"], "duration": 4800, "price": 399, "parental_rating": 0, "description": "Un chat de marin rêve du large."},
    {"id": 4, "content_id": "v-4", "offer_id": "of-4", "offer_type": "SVOD", "title": "Courts du dimanche", "genre": "Courts métrages",
     "year": 2024, "color": "#9E9D24", "text_tracks": ["fr", "en"], "duration": 3000, "price": 0, "parental_rating": 0, "description": "Cinq films courts, offerts avec le service."},
    {"id": 5, "content_id": "v-5", "offer_id": "of-5", "line": "trailers", "trailer_ids": [501], "title": "Marée haute", "genre": "Aventure",
     "year": 2022, "color": "#00838F", "text_tracks": ["fr"], "duration": 5700, "price": 499, "parental_rating": 0, "description": "Un phare coupé du monde par la tempête."},
    {"id": 6, "content_id": "v-6", "offer_id": "of-6", "line": "trailers", "trailer_ids": [601], "title": "Les Sommets", "genre": "Documentaire",
     "year": 2023, "color": "#C0CA33", "text_tracks": ["fr", "en"], "duration": 5100, "price": 399, "parental_rating": 0, "description": "Une cordée tente la face nord."},
    {"id": 7, "content_id": "v-7", "offer_id": "of-7", "line": "adult", "title": "Nuit rouge", "genre": "Adulte", "year": 2020,
     "color": "#880E4F", "text_tracks": ["fr"], "duration": 4500, "price": 999, "parental_rating": 18, "description": "Un film pour adultes."},
    {"id": 8, "content_id": "v-8", "offer_id": "of-8", "line": "freeavod", "offer_type": "SVOD", "title": "Le Phare", "genre": "Drame", "year": 2018,
     "color": "#546E7A", "text_tracks": ["fr"], "duration": 5400, "price": 0, "parental_rating": 0, "description": "Un gardien de phare attend la relève."}
  ],
  "quota": {"limit": 100, "max_quota": 1000, "period_max_usage": 0, "price_per_hour_ct": 0},
  "recordings": [
    {"channel_id": "101", "days_ago": 45, "margin_before": 120, "margin_after": 300},
    {"channel_id": "102", "days_ago": 38, "margin_before": 0, "margin_after": 600},
    {"channel_id": "101", "days_ago": 2, "margin_before": 120, "margin_after": 300}
  ],
  "old_recording_days": 30,
  "trailers_title": "Bandes-annonces",
  "adult_portal": {"id": "vp-2", "name": "Nuit", "color": "#4A148C", "list_title": "Adulte"}
}
"""
